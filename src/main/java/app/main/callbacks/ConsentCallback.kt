/*
 * Drives the GDPR consent flow by moving activity.consentStatus between REQUESTING, UPDATED,
 * SHOWING, GATHERED and TIMEOUT as the consent manager reports back. A loaded form is posted to
 * mainHandler through ConsentRunnable only when the activity is allowed and resumed. Every other
 * path after a form loads ends in onAdOpaCompleted, so startup still continues.
 */
package app.main.callbacks

import ads.ConsentManager
import ads.ConsentStatus
import androidx.lifecycle.Lifecycle
import app.toasts.AppLogger
import com.obralix.weather.ui.main.MainActivity

internal class ConsentCallback(
    private val activity: MainActivity,
    private val forceRequest: Boolean,
) : ads.ConsentCallback {

    override fun onTimeout() {
        AppLogger.warn("[GDPR] consentTimeout")
        activity.consentStatus = ConsentStatus.TIMEOUT
        // Completion runs only if the activity is at least started; otherwise the status is just
        // left as TIMEOUT.
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            activity.onAdOpaCompleted()
        }
    }

    override fun onConsentFailure() {
        AppLogger.debug("[GDPR] consentGatheringComplete")
        if (activity.consentStatus == ConsentStatus.REQUESTING) {
            activity.requestConsentForm()
        }
        MainActivity.afterGdprConsent(activity)

        // SHOWING is kept so that a form already on screen is not marked gathered.
        if (activity.consentStatus != ConsentStatus.SHOWING) {
            activity.consentStatus = ConsentStatus.GATHERED
        }
    }

    override fun onReadyToShow(consentManager: ConsentManager) {
        AppLogger.warn("[GDPR] consentFormLoaded, mConsentStatus = ${activity.consentStatus}")
        // Returning here keeps a form that is already on screen from being shown a second time.
        if (activity.consentStatus == ConsentStatus.SHOWING) {
            return
        }

        if (activity.consentStatus == ConsentStatus.REQUESTING) {
            activity.consentStatus = ConsentStatus.UPDATED
            // When forceRequest is true, the extra requestConsentForm call is skipped.
            if (!forceRequest) {
                activity.requestConsentForm()
            }
        }

        if (!activity.isAllowed) {
            AppLogger.warn("[GDPR] can't ShowConsentForm -> onAdOPACompleted")
            activity.onAdOpaCompleted()
            return
        }

        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            activity.mainHandler.post(ConsentRunnable(consentManager, activity))
        } else {
            activity.onAdOpaCompleted()
        }
    }

}
