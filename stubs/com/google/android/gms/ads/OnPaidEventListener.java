// Stand-in for Google Mobile Ads' OnPaidEventListener (com.google.android.gms.ads), which is not
// served here. No ad is ever shown, so it is never called.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
