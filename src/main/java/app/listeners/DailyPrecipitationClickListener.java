/*
 * Handles a tap on the precipitation item of the full-screen daily notification. It either closes
 * the activity, or it logs the PRECIPITATION event and opens the weather screen for the stored
 * address with the precipitation action string.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import app.analytics.ButtonClickTracker;
import app.clicks.WeatherUtils;

import com.obralix.weather.ui.notification.NotificationFullScreenActivity;
import com.obralix.weathersdk.models.Address;

import app.events.NotificationAction;

public final class DailyPrecipitationClickListener implements View.OnClickListener {
    public final boolean finishOnly;
    public final NotificationFullScreenActivity activity;
    public final Address address;

    public DailyPrecipitationClickListener(
            boolean finishOnly, NotificationFullScreenActivity activity, Address address
    ) {
        this.finishOnly = finishOnly;
        this.activity = activity;
        this.address = address;
    }

    @Override
    public final void onClick(View view) {
        // A tap less than 300 ms after the last accepted tap of any listener using
        // WeatherUtils.lastClickTime is ignored. For example, a stamp at 2000 ms and a tap at 2299
        // ms gives a 299 ms gap, so the tap is dropped.
        if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime < 300L) return;
        // Only accepted taps move the timestamp.
        WeatherUtils.lastClickTime = SystemClock.elapsedRealtime();
        // In close-only mode the activity finishes and no analytics event is logged.
        if (finishOnly) activity.finish();
        else {
            ButtonClickTracker.logButtonClick(NotificationAction.PRECIPITATION);
            activity.openWeatherWithAction(address, "ACTION_CLICK_DAILY_NOTIFICATION_PRECIPITATION");
        }
    }
}
