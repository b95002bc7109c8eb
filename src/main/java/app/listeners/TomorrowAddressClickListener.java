/*
 * Opens tomorrow's weather for the stored address when the address view of the full-screen
 * tomorrow notification is tapped. It logs no analytics event and has no close-only mode.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import app.clicks.WeatherUtils;

import com.obralix.weather.ui.notification.TomorrowNotificationFullScreenActivity;
import com.obralix.weathersdk.models.Address;

public final class TomorrowAddressClickListener implements View.OnClickListener {
    public final TomorrowNotificationFullScreenActivity activity;
    public final Address address;

    public TomorrowAddressClickListener(
            TomorrowNotificationFullScreenActivity activity, Address address
    ) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    public final void onClick(View view) {
        // Shares the 300 ms window with every listener using WeatherUtils.lastClickTime.
        if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime < 300L) return;
        // The time is stamped only on accepted taps, so a burst of quick taps cannot keep pushing
        // the window forward.
        WeatherUtils.lastClickTime = SystemClock.elapsedRealtime();
        activity.openTomorrowWeather(address);
    }
}
