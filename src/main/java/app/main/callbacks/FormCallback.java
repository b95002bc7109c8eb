/*
 * When the consent form is dismissed, it logs any error and then calls initAds(false) whether or
 * not an error came back. Unlike the other form callbacks here, it leaves consentStatus unchanged.
 */
package app.main.callbacks;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.obralix.weather.ui.main.MainActivity;

import app.toasts.AppLogger;

/** Dismiss listener of the consent form that reloads the ads afterwards. */
public final class FormCallback implements ConsentForm.OnConsentFormDismissedListener {

    private final MainActivity activity;

    public FormCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        if (formError != null) AppLogger.log("Show form error: " + formError.getMessage());
        activity.initAds(false);
    }
}
