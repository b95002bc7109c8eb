package app.main.callbacks;

import com.obralix.weather.ui.main.MainActivity;

import ads.ConsentStatus;
import app.toasts.AppLogger;

/** Dismiss listener of the GDPR consent form. */
public final class GdprFormCallback implements M3.b_2.a_2 {

    private final MainActivity activity;

    public GdprFormCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(M3.e_2 formError) {
        if (formError != null) AppLogger.log("[GDPR] Show form error: " + formError.b);
        // Marked GATHERED even after a form error, and before afterGdprConsent runs.
        activity.consentStatus = ConsentStatus.GATHERED;
        MainActivity.afterGdprConsent(activity);
    }
}
