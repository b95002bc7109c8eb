package ads;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import M3.ConsentInformation;
import M3.FormError;

/**
 * Reports a failed consent info update as a consent failure.
 */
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
        Log.e("GoogleConsentManager", "requestConsentError:\nErrorCode: " + requestConsentError.a + " \nErrorMsg: " + requestConsentError.b);
        // Skipped once the activity is destroyed; otherwise pending handler tasks are cleared
        // first so none fires after the failure is reported.
        if (!this.activity.isDestroyed()) {
            this.manager.mainHandler.removeCallbacksAndMessages((Object) null);
            this.callback.onConsentFailure();
        }
    }
}
