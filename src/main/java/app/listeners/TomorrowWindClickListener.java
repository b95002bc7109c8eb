/*
 * Handles a tap on the wind item of the full-screen tomorrow notification. In close-only mode it
 * finishes the activity. Otherwise it logs the tomorrow RAIN_PROBABILITY event and opens
 * tomorrow's weather for the stored address with the wind-speed action string.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import app.analytics.ButtonClickTracker;
import app.clicks.WeatherUtils;

import com.obralix.weather.ui.notification.TomorrowNotificationFullScreenActivity;
import com.obralix.weathersdk.models.Address;

import app.events.TomorrowAction;

public final class TomorrowWindClickListener implements View.OnClickListener {
    public final boolean finishOnly;
    public final TomorrowNotificationFullScreenActivity activity;
    public final Address address;

    public TomorrowWindClickListener(
            boolean finishOnly, TomorrowNotificationFullScreenActivity activity, Address address
    ) {
        this.finishOnly = finishOnly;
        this.activity = activity;
        this.address = address;
    }

    @Override
    public final void onClick(View view) {
        // Shared debounce: if the last accepted tap was at 6000 ms, a tap at 6200 ms is dropped
        // and a tap at 6300 ms passes.
        if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime < 300L) return;
        // The stamp moves only on accepted taps.
        WeatherUtils.lastClickTime = SystemClock.elapsedRealtime();
        // finishOnly, set at construction, decides the branch; finishing logs nothing.
        if (finishOnly) activity.finish();
        else {
            ButtonClickTracker.logButtonClick(TomorrowAction.RAIN_PROBABILITY);
            activity.openTomorrowWeatherWithAction(address, "ACTION_CLICK_DAILY_NOTIFICATION_WIND_SPEED");
        }
    }
}
