// Stand-in for Google Mobile Ads' InitializationStatus
// (com.google.android.gms.ads.initialization), which is not served here.
package com.google.android.gms.ads.initialization;

/**
 * No members here, unlike the SDK's interface, which gives each adapter's status through
 * getAdapterStatusMap.
 */
public interface InitializationStatus {
}
