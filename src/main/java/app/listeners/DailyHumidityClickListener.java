/*
 * Handles a tap on the humidity item of the full-screen daily notification. It either closes the
 * activity, or it logs the HUMILITY event and opens the weather screen for the stored address with
 * the humidity action string.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import app.analytics.ButtonClickTracker;
import app.clicks.WeatherUtils;

import com.obralix.weather.ui.notification.NotificationFullScreenActivity;
import com.obralix.weathersdk.models.Address;

import app.events.NotificationAction;

public final class DailyHumidityClickListener implements View.OnClickListener {
    public final boolean finishOnly;
    public final NotificationFullScreenActivity activity;
    public final Address address;

    public DailyHumidityClickListener(
            boolean finishOnly, NotificationFullScreenActivity activity, Address address
    ) {
        this.finishOnly = finishOnly;
        this.activity = activity;
        this.address = address;
    }

    @Override
    public final void onClick(View view) {
        // The debounce is shared through the static WeatherUtils.lastClickTime. If the last
        // accepted tap was at 1000 ms, a tap at 1200 ms is dropped (200 < 300) and a tap at 1350
        // ms passes.
        if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime < 300L) return;
        // The time is stamped only on accepted taps, so dropped taps do not push the window
        // forward.
        WeatherUtils.lastClickTime = SystemClock.elapsedRealtime();
        // finishOnly is fixed at construction; the finish branch logs no event.
        if (finishOnly) activity.finish();
        else {
            ButtonClickTracker.logButtonClick(NotificationAction.HUMILITY);
            activity.openWeatherWithAction(address, "ACTION_CLICK_DAILY_NOTIFICATION_HUMIDITY");
        }
    }
}
