/*
 * Reacts to full-screen events of the interstitial held by InterstitialAdManager2: dismissal or a
 * failed show resets the manager, while a shown ad can record its show time and is discarded.
 */
package ads.nativewrapper

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.obralix.weather.BaseApplication
import ads.AdManager
import app.toasts.PrefsHelper
import app.savedstate.DebugLog

internal class InterstitialFullScreenCallback(val manager: InterstitialAdManager2) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        manager.resetState()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        DebugLog.error(manager.logTag + " \nonAdFailedToShow: " + adError.message)
        manager.resetState()
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        // The timestamp is written only when saveShowTime is set and an application instance
        // exists.
        if (manager.saveShowTime) {
            val application: BaseApplication? = AdManager.getInstance().application
            application?.let { PrefsHelper.putLong(it, "last_time_interstitial_opa_showed", System.currentTimeMillis()) }
        }
        // Clearing the ad and loadedTime as soon as it appears keeps the same interstitial from
        // being shown again.
        manager.interstitialAd = null
        manager.loadedTime = 0
        for (listener in manager.adViews.values) {
        }
    }
}
