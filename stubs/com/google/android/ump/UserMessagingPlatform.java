// Stand-in for the UMP consent SDK's UserMessagingPlatform (com.google.android.ump), which is not
// served here. No consent server is reached: an info update finds no consent requirement and
// stores "not required" (kept in the app's preferences, as the SDK keeps its state across
// starts); no consent form can be built, so a form load fails. Answers come on the main thread.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static final int STATUS_UNKNOWN = 0;
    private static final int STATUS_NOT_REQUIRED = 1;
    private static final int STATUS_OBTAINED = 3;
    /** The error code of an operation the current state does not allow. */
    private static final int ERROR_INVALID_OPERATION = 3;

    private static StoredConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new StoredConsentInformation(context.getApplicationContext()
                    .getSharedPreferences("ump_consent_stand_in", Context.MODE_PRIVATE));
        }
        return consentInformation;
    }

    /**
     * onSuccess is never called; the SDK builds and returns a form when one is set up for the app.
     */
    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> onFailure.onConsentFormLoadFailure(
                new FormError(ERROR_INVALID_OPERATION, "No available form can be built.")));
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    private static final class StoredConsentInformation implements ConsentInformation {
        private final SharedPreferences prefs;

        StoredConsentInformation(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            // Activity and params are ignored and onFailure is never called; a status already
            // stored is kept, where the SDK refreshes it from its server.
            if (getConsentStatus() == STATUS_UNKNOWN) {
                prefs.edit().putInt("consent_status", STATUS_NOT_REQUIRED).apply();
            }
            new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
        }

        @Override
        public int getConsentStatus() {
            return prefs.getInt("consent_status", STATUS_UNKNOWN);
        }

        @Override
        public boolean canRequestAds() {
            int status = getConsentStatus();
            return status == STATUS_NOT_REQUIRED || status == STATUS_OBTAINED;
        }

        @Override
        public void reset() {
            prefs.edit().remove("consent_status").apply();
        }
    }
}
