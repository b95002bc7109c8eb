/*
 * After the consent form shown from the main screen is dismissed, it logs any error and marks
 * consent GATHERED. It then starts ads with initAds(false) if ads may now be requested, or else
 * calls continueAfterConsent so the flow proceeds without ads.
 */
package app.main.callbacks;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.obralix.weather.ui.main.MainActivity;

import ads.ConsentStatus;
import app.toasts.AppLogger;

/** Dismiss listener of the consent form shown from the main screen. */
public final class MainFormCallback implements ConsentForm.OnConsentFormDismissedListener {

    private final MainActivity activity;

    public MainFormCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        if (formError != null) AppLogger.log("Show form error: " + formError.getMessage());
        activity.consentStatus = ConsentStatus.GATHERED;
        if (activity.canRequestAds()) activity.initAds(false);
        else activity.continueAfterConsent();
    }
}
