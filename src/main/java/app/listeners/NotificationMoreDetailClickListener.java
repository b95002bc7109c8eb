/*
 * Handles the "more detail" tap on the full-screen daily notification. In close-only mode it
 * finishes the activity. Otherwise it logs MORE_DETAIL and opens the stored address through
 * openAddress, the same call the address tap makes, rather than opening the weather screen with an
 * action string.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import app.analytics.ButtonClickTracker;
import app.clicks.WeatherUtils;

import com.obralix.weather.ui.notification.NotificationFullScreenActivity;
import com.obralix.weathersdk.models.Address;

import app.events.NotificationAction;

public final class NotificationMoreDetailClickListener implements View.OnClickListener {
    public final boolean finishOnly;
    public final NotificationFullScreenActivity activity;
    public final Address address;

    public NotificationMoreDetailClickListener(
            boolean finishOnly, NotificationFullScreenActivity activity, Address address
    ) {
        this.finishOnly = finishOnly;
        this.activity = activity;
        this.address = address;
    }

    @Override
    public final void onClick(View view) {
        // Same 300 ms window as the other notification listeners, since they all read and write
        // WeatherUtils.lastClickTime.
        if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime < 300L) {
            return;
        }

        // The time is stamped only after the window check passes, so ignored taps do not lengthen
        // the window.
        WeatherUtils.lastClickTime = SystemClock.elapsedRealtime();
        // A close-only tap skips the analytics event.
        if (finishOnly) {
            activity.finish();
        } else {
            ButtonClickTracker.logButtonClick(NotificationAction.MORE_DETAIL);
            // Unlike the per-item listeners, no action string is passed.
            activity.openAddress(address);
        }
    }
}
