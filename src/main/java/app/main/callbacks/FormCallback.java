package app.main.callbacks;

import com.obralix.weather.ui.main.MainActivity;

import app.toasts.AppLogger;

/** Dismiss listener of the consent form that reloads the ads afterwards. */
public final class FormCallback implements M3.b_2.a_2 {

    private final MainActivity activity;

    public FormCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(M3.e_2 formError) {
        // Ads reload whether or not the form failed. consentStatus is not changed here.
        if (formError != null) AppLogger.log("Show form error: " + formError.b);
        activity.reloadAds(false);
    }
}
