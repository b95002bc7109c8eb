/*
 * Forwards banner events from the Google Mobile Ads AdListener to its owning AdHolder. A click
 * runs refreshAll, hideLoading and release, then drops mAdView. A load failure logs the code and
 * message, marks owner.adId as failed and hands off to AdHolder.onFailed with true. A successful
 * load clears the failed mark for adId, then calls onLoaded before showAd.
 */
package ads.nativewrapper

import android.os.SystemClock
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import ads.AdManager
import app.savedstate.DebugLog

class AdaptiveBannerListener(
    val adId: String?,
    val owner: AdHolder,
) : AdListener() {

    override fun onAdClicked() {
        super.onAdClicked()
        owner.refreshAll()
        owner.hideLoading()
        owner.release()
        owner.mAdView = null
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        val errorMsg =
            if (error.message.length > 0) "\nErrorMsg: " + error.message else ""
        val m = "\nErrorCode: " + error.code + errorMsg + "\nid: " + adId
        DebugLog.e(owner.logTag + " AdaptiveBanner " + m)
        AdManager.getInstance().markFailed(owner.adId)
        AdHolder.onFailed(owner, true, error.code)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        DebugLog.d(owner.logTag + " \nAdaptiveBanner loaded - mAdId: " + this.adId)
        val adManager = AdManager.getInstance()
        val loadedId = this.adId
        if (loadedId != null) {
            adManager.failedAdIds.remove(loadedId)
        }
        SystemClock.elapsedRealtime()
        owner.onLoaded()
        owner.showAd()
    }
}
