/*
 * Handles a tap on the precipitation item of the full-screen tomorrow notification. It either
 * closes the activity, or it logs the tomorrow PRECIPITATION event and opens tomorrow's weather
 * for the stored address with the precipitation action string.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import app.analytics.ButtonClickTracker;
import app.clicks.WeatherUtils;

import com.obralix.weather.ui.notification.TomorrowNotificationFullScreenActivity;
import com.obralix.weathersdk.models.Address;

import app.events.TomorrowAction;

public final class TomorrowPrecipitationClickListener implements View.OnClickListener {
    public final boolean finishOnly;
    public final TomorrowNotificationFullScreenActivity activity;
    public final Address address;

    public TomorrowPrecipitationClickListener(
            boolean finishOnly, TomorrowNotificationFullScreenActivity activity, Address address
    ) {
        this.finishOnly = finishOnly;
        this.activity = activity;
        this.address = address;
    }

    @Override
    public final void onClick(View view) {
        // A tap less than 300 ms after the last accepted tap of any listener using
        // WeatherUtils.lastClickTime is ignored. For example, a stamp at 4000 ms and a tap at 4150
        // ms gives 150, so the tap is dropped.
        if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime < 300L) return;
        // Dropped taps leave the stamp as it was.
        WeatherUtils.lastClickTime = SystemClock.elapsedRealtime();
        // The finish branch skips logging.
        if (finishOnly) activity.finish();
        else {
            ButtonClickTracker.logButtonClick(TomorrowAction.PRECIPITATION);
            activity.openTomorrowWeatherWithAction(address, "ACTION_CLICK_DAILY_NOTIFICATION_PRECIPITATION");
        }
    }
}
