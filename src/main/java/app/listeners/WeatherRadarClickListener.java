/*
 * A click handler for two screens, chosen by mode. Mode 0 asks the realtime notification fragment
 * to validate its selection with false. Any other mode reloads the radar for the radar fragment's
 * address when the network is connected. The constructor takes target before mode.
 */
package app.listeners;

import android.view.View;

import app.radar.LocationCallback;
import app.radar.RadarFragment;
import app.toasts.AndroidUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.obralix.weather.R;
import com.obralix.weathersdk.models.Address;

import app.ui.base.BaseScreenFragment;


public final class WeatherRadarClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseScreenFragment target;

    public WeatherRadarClickListener(BaseScreenFragment target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        BaseScreenFragment screen = target;
        // target must be a RealtimeNotificationFragment for mode 0 and a RadarFragment otherwise,
        // or the cast throws ClassCastException.
        switch (mode) {
            case 0:
                ((RealtimeNotificationFragment) screen).validateSelection(false);
                return;
            default:
                boolean connected = NetworkUtils.isConnected();
                RadarFragment radarFragment = (RadarFragment) screen;
                // Offline taps only show the no-connection toast and are not tracked.
                if (!connected) {
                    AndroidUtils.showToast(
                            radarFragment.getHostContext(), R.string.no_internet_connection, 0
                    );
                    return;
                } else {
                    // Tracking comes before the null checks, so a reload tap is logged even when
                    // no address or radar controller is available and nothing loads.
                    radarFragment.trackButtonClick("reload_now", "");
                    Address address = radarFragment.address;
                    if (address == null) return;

                    LocationCallback controller = radarFragment.getRadarController();
                    if (controller == null) return;
                    controller.loadRadar(address);
                    return;
                }
        }
    }
}
