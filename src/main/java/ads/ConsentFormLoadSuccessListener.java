/*
 * Handles a loaded consent form by storing it on the manager and clearing the loading flag. While
 * the activity is not destroyed, it also cancels the manager's pending handler work and tells the
 * callback the form is ready to show.
 */
package ads;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentFormLoadSuccessListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {

    public final ConsentManager manager;
    public final FragmentActivity activity;
    public final ConsentCallback callback;

    public ConsentFormLoadSuccessListener(ConsentCallback callback, ConsentManager manager, FragmentActivity activity) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onConsentFormLoadSuccess(final ConsentForm form) {
        ConsentManager manager = this.manager;
        // The form is kept even when the activity is destroyed, so a later consent info update can
        // find it on the manager and show it without loading again.
        manager.consentForm = form;
        manager.isLoading = false;
        Log.e("GoogleConsentManager", "load ConsentForm success: " + form);
        if (!this.activity.isDestroyed()) {
            manager.mainHandler.removeCallbacksAndMessages((Object) null);
            ConsentCallback consentCallback = this.callback;
            if (consentCallback != null) {
                consentCallback.onReadyToShow(manager);
            }
        }
    }
}
