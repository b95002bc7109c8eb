/*
 * Handles a tap on the air-quality item of the full-screen daily notification. It either closes
 * the activity, or it logs the AIR_QUALITY event and opens the weather screen for the stored
 * address with the air-quality action string.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import app.analytics.ButtonClickTracker;
import app.clicks.WeatherUtils;

import com.obralix.weather.ui.notification.NotificationFullScreenActivity;
import com.obralix.weathersdk.models.Address;

import app.events.NotificationAction;

public final class NotificationAirQualityClickListener implements View.OnClickListener {
    public final boolean finishOnly;
    public final NotificationFullScreenActivity activity;
    public final Address address;

    public NotificationAirQualityClickListener(
            boolean finishOnly, NotificationFullScreenActivity activity, Address address
    ) {
        this.finishOnly = finishOnly;
        this.activity = activity;
        this.address = address;
    }

    @Override
    public final void onClick(View view) {
        // Shared debounce: if the last accepted tap was at 3000 ms, a tap at 3100 ms is dropped
        // (100 < 300) and a tap at 3300 ms is accepted.
        if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime < 300L) return;
        // Rejected taps leave the stamp unchanged.
        WeatherUtils.lastClickTime = SystemClock.elapsedRealtime();
        // The close-only branch records no analytics event.
        if (finishOnly) activity.finish();
        else {
            ButtonClickTracker.logButtonClick(NotificationAction.AIR_QUALITY);
            activity.openWeatherWithAction(address, "ACTION_CLICK_DAILY_NOTIFICATION_AIR_QUALITY");
        }
    }
}
