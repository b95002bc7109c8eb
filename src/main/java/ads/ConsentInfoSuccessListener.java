/*
 * Runs after consent information updates. It records an accepted flag in preferences from the
 * consent status, then hands a ready form to the callback, loads a form first, or reports a
 * failure when consent is not required. A form the manager already holds is delivered at once if
 * the activity is resumed; otherwise it is passed on after a short delay.
 */
package ads;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import app.toasts.PrefsHelper;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;

public final class ConsentInfoSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {

    public final ConsentManager manager;
    public final Context context;
    public final FragmentActivity activity;
    public final ConsentCallback callback;

    public ConsentInfoSuccessListener(ConsentManager manager, Context context, FragmentActivity activity, ConsentCallback callback) {
        this.manager = manager;
        this.context = context;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        ConsentManager manager = this.manager;
        Log.e("GoogleConsentManager", "\nconsentStatus = " + manager.consentInformation.getConsentStatus() +
                " \ncanRequestAds: " + manager.consentInformation.canRequestAds());

        // Status 1 stores true. Any other status stores false only when consent is required;
        // otherwise the saved flag is left as it was.
        if (manager.consentInformation.getConsentStatus() == 1) {
            PrefsHelper.putBoolean(this.context, "pref_consent_accepted", Boolean.valueOf(true));
        } else if (manager.isConsentRequired()) {
            PrefsHelper.putBoolean(this.context, "pref_consent_accepted", Boolean.valueOf(false));
        }

        if (manager.isConsentRequired()) {
            if (!this.activity.isDestroyed()) {
                manager.isLoading = false;
                ConsentForm consentForm = manager.consentForm;
                if (consentForm != null) {
                    Log.e("GoogleConsentManager", "ConsentForm is ready -> Show immediate");
                    manager.mainHandler.removeCallbacksAndMessages((Object) null);
                    // The callback is invoked directly only for a resumed activity. Otherwise a
                    // TaskRunner carrying the callback and manager is posted 250 ms later, after
                    // the handler was cleared.
                    if (this.activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        this.callback.onReadyToShow(manager);
                    } else {
                        // Not resumed yet: hand the form over shortly after
                        manager.mainHandler.postDelayed(new TaskRunner(0, this.callback, manager), 250L);
                    }
                } else {
                    // With no form held yet, loadConsentForm is asked to fetch one for this
                    // activity with the same callback.
                    manager.loadConsentForm(this.activity, this.callback);
                }
            }
        } else if (!this.activity.isDestroyed()) {
            manager.mainHandler.removeCallbacksAndMessages((Object) null);
            this.callback.onConsentFailure();
        }
    }
}
