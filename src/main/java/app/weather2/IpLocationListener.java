/*
 * Receives the result of an IP-based lookup for a DetectLocationHelper. On success it cancels the
 * owner's pending timeout, clears its detecting flag, and hands the long value to each queued
 * ResultListener once. On error it reports the failure through the owner with the tag prefixed to
 * the message.
 */
package app.weather2;

import api.callback.TimeZoneCallback;
import app.toasts.AppLogger;

import java.util.concurrent.CopyOnWriteArrayList;

public final class IpLocationListener implements TimeZoneCallback {
    public final DetectLocationHelper owner;
    public final String tag;

    public IpLocationListener(DetectLocationHelper owner, String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override // api.callback.TimeZoneCallback
    public final void onTimeZoneFound(long value, String str) {
        DetectLocationHelper detectLocationHelper = this.owner;
        detectLocationHelper.handler.removeCallbacks(detectLocationHelper.timeoutRunnable);
        detectLocationHelper.setDetectingLocation(false);
        CopyOnWriteArrayList<ResultListener> copyOnWriteArrayList = detectLocationHelper.callbacks;
        // The loop runs over a snapshot of the CopyOnWriteArrayList, and the catch logs each
        // failure so one failing listener does not stop the rest.
        for (ResultListener resultListener : copyOnWriteArrayList) {
            try {
                resultListener.onElapsed(value);
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }
        // Clearing afterwards means each listener is called at most once, but a listener added
        // during the loop is removed without being called.
        copyOnWriteArrayList.clear();
    }

    @Override // api.callback.TimeZoneCallback
    public final void onTimeZoneError(String str) {
        this.owner.onDetectFailed(this.tag + "[API] Get location by IP failed");
    }
}
