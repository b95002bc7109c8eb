/*
 * Handles a finished native ad load. It marks the wrapper as shown and no longer loading, and
 * drops the ad id from the manager's failed set. It then stores the ad, attaches a paid-event
 * listener, renders the ad and signals the wrapper.
 */
package app.feature

import ads.nativewrapper.NativeAdViewWrapper
import ads.AdManager
import ads.AdManager2
import android.os.SystemClock
import com.google.android.gms.ads.nativead.NativeAd
import com.obralix.ads.models.AdsType

/**
 * As an ad listener, adLoader is a NativeAdViewWrapper and adUnitId an ad unit id string.
 */
class LoadCompletionHandler(@JvmField val adLoader: Any?, @JvmField val adUnitId: Any?) :
    NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val vAdView = adLoader as NativeAdViewWrapper
        vAdView.isLoading = false
        vAdView.isShown = true
        val adManager = AdManager.getInstance()
        val adId = adUnitId as String?
        if (adId != null) {
            // A successful load removes this id from failedAdIds, and a null id skips the removal.
            adManager.failedAdIds.remove(adId)
        }
        vAdView.nativeAd = nativeAd
        // Paid events for this ad are reported under the native-dialog ad type with this ad id.
        nativeAd.setOnPaidEventListener(
            AdManager2.getInstance().createPaidEventListener(
                adId,
                AdsType.NATIVE_AD_DIALOG.toString(),
            )
        )
        vAdView.renderAd()
        SystemClock.elapsedRealtime()
        vAdView.onLoaded()
    }
}
