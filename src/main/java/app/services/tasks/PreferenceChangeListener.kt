/*
 * Reacts to preference changes on behalf of WidgetsControllerService. A change to the lock screen
 * or weather news switch refreshes the service's foreground state and starts or stops that
 * feature. While weather is disabled, those two keys and the daily notification key also refresh
 * notifications. Keys are matched as exact strings, and other keys do nothing.
 */
package app.services.tasks

import android.content.Intent
import android.content.SharedPreferences
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.home.MainActionRunnable
import app.prefs.AppPreferences
import app.ui.WeatherServiceStarter
import com.obralix.weather.services.WidgetsControllerService

class PreferenceChangeListener(
    val service: WidgetsControllerService
) : SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // From Android 11 this callback gets a null key when the preferences are cleared; that
        // case is ignored.
        if (key == null) return
        if (key == "pref_lock_screen_enable" || key == "pref_weather_news_enable") {
            service.refreshForegroundState()
        }
        // The lock screen and weather news switches start their services, or stop them.
        val preferences = AppPreferences.getInstance().getPreferencesHelper(service)
        if (key == "pref_lock_screen_enable") {
            if (preferences.isLockScreenEnabled()) MainActionRunnable(service, 3).run()
            else LocalBroadcastManager.getInstance(service).sendBroadcast(Intent("ACTION_STOP_LOCK_SCREEN_SERVICE"))
        }
        if (key == "pref_weather_news_enable") {
            if (preferences.isWeatherNewsEnabled()) WeatherServiceStarter(service, 2).run()
            else LocalBroadcastManager.getInstance(service).sendBroadcast(Intent("ACTION_STOP_WEATHER_NEWS"))
        }
        // For example, with weather disabled, a change to pref_daily_notification_enable refreshes
        // notifications; with weather enabled, nothing more happens.
        val isWeatherEnable = service.getSettings().isWeatherEnabled()
        if (!isWeatherEnable && (key == "pref_lock_screen_enable" || key == "pref_weather_news_enable" || key == "pref_daily_notification_enable")) {
            service.refreshNotifications()
        }
    }
}
