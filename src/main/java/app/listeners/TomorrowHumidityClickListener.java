/*
 * Handles a tap on the humidity item of the full-screen tomorrow notification. It either closes
 * the activity, or it logs the tomorrow HUMILITY event and opens tomorrow's weather for the stored
 * address with the humidity action string.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import app.analytics.ButtonClickTracker;
import app.clicks.WeatherUtils;

import com.obralix.weather.ui.notification.TomorrowNotificationFullScreenActivity;
import com.obralix.weathersdk.models.Address;

import app.events.TomorrowAction;

public final class TomorrowHumidityClickListener implements View.OnClickListener {
    public final boolean finishOnly;
    public final TomorrowNotificationFullScreenActivity activity;
    public final Address address;

    public TomorrowHumidityClickListener(
            boolean finishOnly, TomorrowNotificationFullScreenActivity activity, Address address
    ) {
        this.finishOnly = finishOnly;
        this.activity = activity;
        this.address = address;
    }

    @Override
    public final void onClick(View view) {
        // Shared 300 ms debounce: with a stamp at 1000 ms, a tap at 1200 ms is dropped and a tap
        // at 1300 ms is accepted.
        if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime < 300L) return;
        // Only accepted taps update the shared stamp.
        WeatherUtils.lastClickTime = SystemClock.elapsedRealtime();
        // Close-only taps finish the activity without an analytics event.
        if (finishOnly) activity.finish();
        else {
            ButtonClickTracker.logButtonClick(TomorrowAction.HUMILITY);
            activity.openTomorrowWeatherWithAction(address, "ACTION_CLICK_DAILY_NOTIFICATION_HUMIDITY");
        }
    }
}
