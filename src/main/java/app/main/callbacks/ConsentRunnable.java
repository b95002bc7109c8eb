/*
 * Tries to show the GDPR consent form with a GdprFormCallback, which takes over once the form is
 * dismissed. When the form does not appear, it logs the failure and calls continueAfterConsent
 * itself, so the flow still moves on without a dismissal.
 */
package app.main.callbacks;

import com.obralix.weather.ui.main.MainActivity;

import ads.ConsentManager;
import ads.ConsentStatus;
import app.toasts.AppLogger;

/** Runnable that shows the GDPR consent form. */
public final class ConsentRunnable implements Runnable {

    private final MainActivity activity;
    private final ConsentManager consentManager;

    public ConsentRunnable(ConsentManager consentManager, MainActivity activity) {
        this.consentManager = consentManager;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (consentManager.showConsentForm(activity, new GdprFormCallback(activity))) {
            activity.consentStatus = ConsentStatus.SHOWING;
        } else {
            AppLogger.log("[GDPR] Show consent error");
            activity.continueAfterConsent();
        }
    }
}
