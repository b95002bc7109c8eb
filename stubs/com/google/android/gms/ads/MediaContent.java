// Stand-in for Google Mobile Ads' MediaContent (com.google.android.gms.ads), which is not served
// here.
package com.google.android.gms.ads;

public interface MediaContent {
    boolean hasVideoContent();

    VideoController getVideoController();
}
