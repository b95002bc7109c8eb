/*
 * Handles a failed consent information update by logging the error code and message. Then, only
 * while the activity is not destroyed, it cancels the manager's pending handler work and reports a
 * consent failure to the callback.
 */
package ads;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ConsentInfoFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {

    public final FragmentActivity activity;
    public final ConsentManager manager;
    public final ConsentCallback callback;

    public ConsentInfoFailureListener(ConsentCallback callback, ConsentManager manager, FragmentActivity activity) {
        this.activity = activity;
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError requestConsentError) {
        Log.e("GoogleConsentManager", "requestConsentError:\nErrorCode: " + requestConsentError.getErrorCode() + " \nErrorMsg: " + requestConsentError.getMessage());
        if (!this.activity.isDestroyed()) {
            // Clearing every callback and message on the handler first means no task queued there
            // earlier can reach the callback after this failure.
            this.manager.mainHandler.removeCallbacksAndMessages((Object) null);
            this.callback.onConsentFailure();
        }
    }
}
