/*
 * Opens the stored address when the address view of the full-screen notification is tapped. It
 * uses the shared 300 ms debounce, logs no analytics event and has no close-only mode.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import app.clicks.WeatherUtils;

import com.obralix.weather.ui.notification.NotificationFullScreenActivity;
import com.obralix.weathersdk.models.Address;

public final class NotificationAddressClickListener implements View.OnClickListener {
    public final NotificationFullScreenActivity activity;
    public final Address address;

    public NotificationAddressClickListener(
            NotificationFullScreenActivity activity, Address address
    ) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    public final void onClick(View view) {
        // A tap within 300 ms of the last accepted tap of any listener using
        // WeatherUtils.lastClickTime is ignored.
        if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime < 300L) return;
        // The time is stamped before openAddress, so a second tap right away is dropped.
        WeatherUtils.lastClickTime = SystemClock.elapsedRealtime();
        activity.openAddress(address);
    }
}
