/*
 * Handles interstitial load results for InterstitialAdManager2. A failure marks the id as failed,
 * counts it and either retries through loadAd or, once nextAdId is null, finishes with an error
 * code. A success stores the ad, clears its failed mark and attaches the show and paid event
 * listeners before calling onLoaded.
 */
package ads.nativewrapper

import android.os.Build
import android.os.SystemClock
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.obralix.ads.models.AdsType
import com.obralix.ads.models.CountingState
import com.obralix.ads.models.LoadingState
import ads.AdManager
import ads.AdManager2
import app.savedstate.DebugLog

internal class InterstitialLoadCallback2(val manager: InterstitialAdManager2) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        manager.loadedTime = 0
        // Handle the error.
        val errorMsg = if (adError.message.isNotEmpty()) "\nErrorMsg: " + adError.message else ""
        val adErrorMsg = "\nErrorCode: " + adError.code + errorMsg + "\nid: " + manager.adId
        DebugLog.error(manager.logTag + " onAdFailedToLoad: " + adErrorMsg)

        // Mark this ad ID as failed and increment the fail counter
        AdManager.getInstance().markFailed(manager.adId)
        manager.failCount++

        val nextId = manager.nextAdId
        // With no next id the retry chain ends; if the manager is still COUNTING, it is released
        // and showInterstitial is called for its current activity.
        if (nextId == null) {
            manager.loadingState = LoadingState.FINISHED
            manager.interstitialAd = null

            manager.onLoadFailed(-101)
            if (manager.state == CountingState.COUNTING) {
                manager.release()
                manager.showInterstitial(manager.activity)
            }
        } else {
            // Otherwise loadAd is called again, so failures chain from id to id until one loads or
            // nextAdId returns null.
            manager.loadAd()
        }
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        super.onAdLoaded(ad)

        manager.loadingState = LoadingState.FINISHED
        manager.loadedTime = SystemClock.elapsedRealtime()

        val isCounting = manager.state == CountingState.COUNTING
        val activity = manager.activity
        val activityState = if (activity != null)
            activity.lifecycle
                ?.currentState
        else
            null
        DebugLog.debug(
            manager.logTag + " onAdLoaded:" +
                    "\n" + "isCounting: " + isCounting + ", " + "activityState: " + activityState
        )

        // Remove this ad ID from failed list since it loaded successfully
        val adManager = AdManager.getInstance()
        val adId = manager.adId
        if (adId != null) {
            // A successful load removes the id from the shared failed set, so it no longer counts
            // as failed.
            adManager.failedAdIds.remove(adId)
        }
        manager.interstitialAd = ad

        // Immersive mode is requested only on API 35 (VANILLA_ICE_CREAM) and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && ad != null) {
            ad.setImmersiveMode(true)
        }
        if (manager.interstitialAd != null) {
            // The callbacks are attached before onLoaded runs, so they are in place if the ad is
            // shown from there.
            manager.interstitialAd!!.setFullScreenContentCallback(manager.fullScreenCallback)
        }
        if (manager.interstitialAd != null) {
            manager.interstitialAd!!.setOnPaidEventListener(
                AdManager2.getInstance().createPaidEventListener(ad.adUnitId, AdsType.INTERSTITIAL_OPA.toString())
            )
        }
        manager.onLoaded()
    }
}
