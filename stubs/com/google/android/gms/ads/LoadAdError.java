// Stand-in for Google Mobile Ads' LoadAdError (com.google.android.gms.ads), which is not served
// here: every load ends with one, since no ad server is reached.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
