package app.services.tasks

import android.content.SharedPreferences
import com.obralix.weather.services.WidgetsControllerService

class PreferenceChangeListener(
    val service: WidgetsControllerService
) : SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // A null key is ignored.
        if (key == null) return
        if (key == "pref_lock_screen_enable" || key == "pref_weather_news_enable") {
            service.refreshForegroundState()
        }
        // Notifications are refreshed only while weather is disabled, and only for these three
        // keys. A daily notification change does not refresh the foreground state.
        val isWeatherEnable = service.getSettings().isWeatherEnabled()
        if (!isWeatherEnable && (key == "pref_lock_screen_enable" || key == "pref_weather_news_enable" || key == "pref_daily_notification_enable")) {
            service.refreshNotifications()
        }
    }
}
