/*
 * Handles consent results before ads load. A consent failure still starts ads through
 * initAds(false), and a timeout is ignored. A form that is ready is shown only when the activity
 * can safely display it.
 */
package app.main.callbacks

import ads.ConsentManager
import androidx.lifecycle.Lifecycle
import app.toasts.AppLogger
import com.obralix.weather.ui.main.MainActivity

internal class AdsConsentCallback(private val activity: MainActivity) : ads.ConsentCallback {

    override fun onTimeout() {
        // do nothing
    }

    override fun onConsentFailure() {
        AppLogger.debug("loadAdsWhenNetworkConnected - consentGatheringComplete")
        activity.initAds(false)
    }

    override fun onReadyToShow(consentManager: ConsentManager) {
        // The form is shown only while the activity is resumed and neither finishing nor
        // destroyed; otherwise this callback shows nothing.
        if (!activity.isFinishing && !activity.isDestroyed && activity.lifecycle.currentState.isAtLeast(
                Lifecycle.State.RESUMED
            )
        ) {
            consentManager.showConsentForm(activity, FormCallback(activity))
        }
    }
}
