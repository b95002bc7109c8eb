// Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads), which is not served
// here: a request carries nothing, since no ad server is reached.
package com.google.android.gms.ads;

public class AdRequest {

    /** The error code of a request that got no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
