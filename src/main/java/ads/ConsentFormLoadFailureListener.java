/*
 * Handles a failed consent form load. It clears the manager's loading flag and logs the error.
 * Then, only if the activity is not destroyed, it cancels the manager's pending handler work and
 * reports a failure to the callback.
 */
package ads;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentFormLoadFailureListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener {

    public final ConsentManager manager;
    public final FragmentActivity activity;
    public final ConsentCallback callback;

    public ConsentFormLoadFailureListener(ConsentCallback callback, ConsentManager manager, FragmentActivity activity) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onConsentFormLoadFailure(FormError formError) {
        ConsentManager manager = this.manager;
        // This is cleared before the destroyed check, so the manager is never left marked as
        // loading, even when no callback is delivered.
        manager.isLoading = false;
        Log.e("GoogleConsentManager", "load ConsentForm error: " + formError.getMessage());
        if (!this.activity.isDestroyed()) {
            manager.mainHandler.removeCallbacksAndMessages((Object) null);
            ConsentCallback consentCallback = this.callback;
            if (consentCallback != null) {
                consentCallback.onConsentFailure();
            }
        }
    }
}
