/*
 * When the dialog it is attached to is dismissed, it shows the consent form with a
 * MainFormCallback if the activity says one is needed. The status becomes SHOWING only when
 * showConsentForm reports that the form appeared; otherwise dismissal does nothing.
 */
package app.main.callbacks;

import android.content.DialogInterface;

import com.obralix.weather.ui.main.MainActivity;

import ads.ConsentManager;
import ads.ConsentStatus;

/** Dialog dismiss listener that shows the consent form when it is required. */
public final class MainDismissListener implements DialogInterface.OnDismissListener {

    private final MainActivity activity;

    public MainDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.shouldShowConsentForm()) {
            ConsentManager consentManager = ConsentManager.Companion.getInstance(activity);
            if (consentManager.showConsentForm(activity, new MainFormCallback(activity))) {
                activity.consentStatus = ConsentStatus.SHOWING;
            }
        }
    }
}
