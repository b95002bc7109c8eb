/*
 * Reacts to full-screen events of a shown app open ad on behalf of an AppOpenAdManager. Dismissal
 * and failure to show both end in resetState. When the ad is shown, the show time is saved in
 * preferences if an activity is attached and the application is known. The manager's ad and load
 * time are then cleared, so a later show needs a fresh load.
 */
package ads.nativewrapper

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import app.savedstate.DebugLog
import app.toasts.PrefsHelper
import ads.AdManager

/**
 * Receives callbacks for fullscreen content.
 */
class AppOpenContentCallback(val owner: AppOpenAdManager) :
    FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        owner.resetState()
        // Called when fullscreen content is dismissed.
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        // Called when fullscreen content failed to show.
        DebugLog.e(owner.logTag + " onAdFailedToShow: " + adError.message)
        owner.resetState()
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        // Called when fullscreen content is shown.

        if (owner.isActivityAttached) {
            val app = AdManager.getInstance().application
            if (app != null) {
                PrefsHelper.putLong(app, "last_time_interstitial_opa_showed", System.currentTimeMillis())
            }
        }

        owner.appOpenAd = null

        owner.loadedTime = 0
        for (adView in owner.adViews.values) {
        }
    }
}
