// Stand-in for Google Mobile Ads' VideoController (com.google.android.gms.ads), which is not
// served here: the controls of a native ad's video.
package com.google.android.gms.ads;

public final class VideoController {
    private boolean muted;
    private VideoLifecycleCallbacks callbacks;

    VideoController() {
    }

    public void mute(boolean mute) {
        this.muted = mute;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {
    }
}
