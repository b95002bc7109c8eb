/*
 * Forwards medium-size ad events from the Google Mobile Ads AdListener to its AdHolder, in the
 * same pattern as the adaptive banner listener but passing false to AdHolder.onFailed. A click
 * tears the view down and a failure marks owner.adId as failed. A successful load clears that
 * mark, calls onLoaded and then showAd.
 */
package ads.nativewrapper

import android.os.SystemClock
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import ads.AdManager
import app.savedstate.DebugLog

class MediumAdListener(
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
        DebugLog.e(owner.logTag + " MediumAdView " + m)
        AdManager.getInstance().markFailed(owner.adId)
        AdHolder.onFailed(owner, false, error.code)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        DebugLog.i(owner.logTag + " MediumAdView loaded - mAdId: " + owner.adId + " \nBannerType: " + owner.bannerType)
        AdManager.getInstance().failedAdIds.remove(owner.adId)
        SystemClock.elapsedRealtime()
        owner.onLoaded()
        owner.showAd()
    }
}
