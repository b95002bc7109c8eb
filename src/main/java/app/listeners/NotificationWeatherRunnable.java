/*
 * Wraps a call to updateWeatherWarning with null AQI data so it can be given to runOnUiThread; the
 * AQI listener uses it on its error path.
 */
package app.listeners;

import com.obralix.weather.ui.notification.NotificationFullScreenActivity;
import com.obralix.weathersdk.models.weather.WeatherEntity;

public final class NotificationWeatherRunnable implements Runnable {
    public final NotificationFullScreenActivity activity;
    public final WeatherEntity weather;

    public NotificationWeatherRunnable(
            NotificationFullScreenActivity activity, WeatherEntity weather
    ) {
        this.activity = activity;
        this.weather = weather;
    }

    @Override
    public final void run() {
        // Passing null refreshes the warning from the weather entity without AQI data.
        NotificationFullScreenActivity.updateWeatherWarning(activity, weather, null);
    }
}
