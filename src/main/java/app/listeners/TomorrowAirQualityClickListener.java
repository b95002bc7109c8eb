/*
 * Handles a tap on the air-quality item of the full-screen tomorrow notification. In close-only
 * mode it finishes the activity. Otherwise it logs the tomorrow AIR_QUALITY event and opens
 * tomorrow's weather for the stored address with the tomorrow air-quality action string.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import app.analytics.ButtonClickTracker;
import app.clicks.WeatherUtils;

import com.obralix.weather.ui.notification.TomorrowNotificationFullScreenActivity;
import com.obralix.weathersdk.models.Address;

import app.events.TomorrowAction;

public final class TomorrowAirQualityClickListener implements View.OnClickListener {
    public final boolean finishOnly;
    public final TomorrowNotificationFullScreenActivity activity;
    public final Address address;

    public TomorrowAirQualityClickListener(
            boolean finishOnly, TomorrowNotificationFullScreenActivity activity, Address address
    ) {
        this.finishOnly = finishOnly;
        this.activity = activity;
        this.address = address;
    }

    @Override
    public final void onClick(View view) {
        // The 300 ms window is shared through WeatherUtils.lastClickTime with the other
        // notification listeners.
        if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime < 300L) return;
        // If the last accepted tap was at 5000 ms, a tap at 5250 ms has already returned (250 <
        // 300); a tap at 5300 ms reaches this line and becomes the new stamp.
        WeatherUtils.lastClickTime = SystemClock.elapsedRealtime();
        // finishOnly is fixed at construction; the finish branch records no event.
        if (finishOnly) activity.finish();
        else {
            ButtonClickTracker.logButtonClick(TomorrowAction.AIR_QUALITY);
            activity.openTomorrowWeatherWithAction(address, "ACTION_CLICK_TOMORROW_NOTIFICATION_AIR_QUALITY");
        }
    }
}
