/*
 * When the GDPR form is dismissed, it logs any error and marks consent as GATHERED even when an
 * error came back. Only then does it call the static afterGdprConsent, which therefore sees the
 * updated status.
 */
package app.main.callbacks;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.obralix.weather.ui.main.MainActivity;

import ads.ConsentStatus;
import app.toasts.AppLogger;

/** Dismiss listener of the GDPR consent form. */
public final class GdprFormCallback implements ConsentForm.OnConsentFormDismissedListener {

    private final MainActivity activity;

    public GdprFormCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        if (formError != null) AppLogger.log("[GDPR] Show form error: " + formError.getMessage());
        activity.consentStatus = ConsentStatus.GATHERED;
        MainActivity.afterGdprConsent(activity);
    }
}
