/*
 * Function object that creates the AppPreferences singleton if it is absent. When invoked, it
 * returns the preferences helper for the worker's application context.
 */
package app.weather.warning

import com.obralix.weather.helper.weatherwarning.BadWeatherWarningNotificationWorker
import app.prefs.AppPreferences

class WarningHelperProvider(private val worker: BadWeatherWarningNotificationWorker) : () -> Any? {
    override fun invoke(): Any? {
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        return AppPreferences.instance!!.getPreferencesHelper(worker.applicationContext)
    }
}
