// Stand-in for the UMP consent SDK's ConsentInformation (com.google.android.ump), which is not
// served here. Its one implementation is in UserMessagingPlatform.
package com.google.android.ump;

import android.app.Activity;

/**
 * Lacks the SDK's isConsentFormAvailable and getPrivacyOptionsRequirementStatus.
 */
public interface ConsentInformation {

    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                  OnConsentInfoUpdateSuccessListener onSuccess,
                                  OnConsentInfoUpdateFailureListener onFailure);

    /** 0 unknown, 1 not required, 2 required, 3 obtained. */
    int getConsentStatus();

    boolean canRequestAds();

    void reset();

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
