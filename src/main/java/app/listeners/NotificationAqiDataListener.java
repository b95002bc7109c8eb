/*
 * Receives the result of an air-quality request for the full-screen notification and refreshes the
 * activity's weather warning on the UI thread. On success the AQI data is passed along; on error
 * null is passed. Both outcomes clear activity.aqiRequest before posting the update.
 */
package app.listeners;

import com.obralix.weather.ui.notification.NotificationFullScreenActivity;
import com.obralix.weathersdk.models.weather.WeatherEntity;
import com.weather.airquality.GetAQIDataListener;
import com.weather.airquality.models.aqi.AqiAllData;

public final class NotificationAqiDataListener implements GetAQIDataListener {
    public final NotificationFullScreenActivity activity;
    public final WeatherEntity weather;

    public NotificationAqiDataListener(
            NotificationFullScreenActivity activity, WeatherEntity weather
    ) {
        this.activity = activity;
        this.weather = weather;
    }

    @Override
    public final void onGetLocationError(Throwable error) {
        // The request field is cleared first, then the warning is refreshed without AQI data.
        activity.aqiRequest = null;
        // runOnUiThread moves the view update onto the main thread.
        activity.runOnUiThread(new NotificationWeatherRunnable(activity, weather));
    }

    @Override
    public final void onGetLocationSuccess(final AqiAllData aqiAllData) {
        activity.aqiRequest = null;
        // The lambda captures the data from this callback and hands it to updateWeatherWarning on
        // the UI thread.
        activity.runOnUiThread(() -> NotificationFullScreenActivity.updateWeatherWarning(activity, weather, aqiAllData));
    }

    @Override
    public final void onPreShowWithCacheData(AqiAllData aqiAllData) {
        // Cached data goes to the interface's default handling; nothing is drawn here.
        GetAQIDataListener.super.onPreShowWithCacheData(aqiAllData);
    }
}
