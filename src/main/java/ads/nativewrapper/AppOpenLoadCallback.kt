/*
 * Handles the result of loading an app open ad for an AppOpenAdManager, which holds the id
 * position (idIndex), the loading state and the loaded ad. A success marks loading FINISHED,
 * stamps loadedTime with the elapsed-realtime clock and clears the failed mark for the current id.
 * It then wires the show and paid-event callbacks before calling onLoaded. A failure marks the id
 * as failed and moves on to the next id.
 */
package ads.nativewrapper

import android.os.Build
import android.os.SystemClock
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.obralix.ads.models.AdsType
import com.obralix.ads.models.LoadingState
import app.savedstate.DebugLog
import ads.AdManager
import ads.AdManager2

/**
 * Receives callbacks when App Open Ad loaded.
 */
class AppOpenLoadCallback(val owner: AppOpenAdManager) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        owner.loadedTime = 0
        val errorMsg =
            if (error.message!!.length > 0) "\nErrorMsg: " + error.message else ""
        val m = "\nErrorCode: " + error.code + errorMsg + "\nid: " + owner.currentId
        DebugLog.e(owner.logTag + " onAdFailedToLoad: " + m)
        AdManager.getInstance().markFailed(owner.currentId)

        // A null from nextAdId means no id is left, so loading finishes and -101 is reported.
        // Otherwise loading restarts with the new id, once the LOADING mark is cleared.
        owner.idIndex = owner.idIndex + 1
        var mayhap = owner.getNextAdId()
        if (mayhap == null) {
            owner.loadingState = LoadingState.FINISHED
            owner.loadedTime = 0
            AdManager.getInstance().markFailed(owner.currentId)
            owner.appOpenAd = null
            owner.onLoadFailed(-101)
        } else {
            owner.loadingState = LoadingState.NONE
            owner.loadAd()
        }
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        super.onAdLoaded(ad)
        owner.loadingState = LoadingState.FINISHED
        owner.loadedTime = SystemClock.elapsedRealtime()
        DebugLog.d(owner.logTag + " onAdLoaded")
        val adManager = AdManager.getInstance()
        val currentId = owner.currentId
        if (currentId != null) {
            adManager.failedAdIds.remove(currentId)
        }
        owner.appOpenAd = ad
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ad.setImmersiveMode(true)
        }
        // The callbacks are attached only after appOpenAd is set, and onLoaded runs last, so
        // anything it notifies sees a fully wired ad.
        owner.appOpenAd?.setFullScreenContentCallback(owner.showCallback)
        owner.appOpenAd?.setOnPaidEventListener(
            AdManager2.getInstance().createPaidEventListener(
                ad.adUnitId,
                AdsType.APP_OPEN_AD.toString()
            )
        )
        owner.onLoaded()
    }
}
