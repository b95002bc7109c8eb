// Stand-in for the UMP consent SDK's ConsentRequestParameters (com.google.android.ump), which is
// not served here: a request carries nothing, since no consent server is reached.
package com.google.android.ump;

public class ConsentRequestParameters {

    ConsentRequestParameters() {
    }

    /**
     * Has no setTagForUnderAgeOfConsent, unlike the SDK's.
     */
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
