/*
 * Consent step of the permission request sequence, available whenever the activity reports that
 * the consent form is needed. Requesting it shows the form with a MainFormCallback and returns
 * whether the form appeared, setting the status to SHOWING only in that case. The activation hooks
 * do nothing.
 */
package app.main.callbacks;

import com.obralix.weather.ui.main.MainActivity;

import ads.ConsentManager;
import ads.ConsentStatus;
import app.clicks.PermissionRequestHolder;

/** Step asking the user for GDPR consent. */
public final class ConsentStep implements PermissionRequestHolder.PermissionStep {

    private final MainActivity activity;

    public ConsentStep(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isAvailable() {
        return activity.shouldShowConsentForm();
    }

    @Override
    public boolean requestPermission() {
        ConsentManager consentManager = ConsentManager.Companion.getInstance(activity);
        boolean showed = consentManager.showConsentForm(activity, new MainFormCallback(activity));
        if (showed) {
            activity.consentStatus = ConsentStatus.SHOWING;
        }
        return showed;
    }

    @Override
    public void onActivated() {
    }

    @Override
    public void onDeactivated() {
    }
}
