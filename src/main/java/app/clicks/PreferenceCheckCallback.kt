/*
 * Turns a widget check result into a yes/no for the wrapped callback: true when the incoming flag
 * is true or any of seven notification-type features is enabled in preferences.
 */
package app.clicks

import android.content.Context
import app.prefs.AppPreferences

class PreferenceCheckCallback(val context: Context, val callback: (Boolean) -> Any?) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        // A null or non-Boolean argument throws here.
        val allow = arg as Boolean
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val helper = AppPreferences.instance!!.getPreferencesHelper(context)
        callback.invoke(
            allow || helper.isOngoingNotificationEnabled() || helper.isDailyNotificationEnabled()
                    || helper.isRainAlertEnabled() || helper.isWeatherAlertEnabled()
                    || helper.isWeatherNewsEnabled() || helper.isTemperatureAlertEnabled()
                    || helper.isLockScreenEnabled()
        )
    }
}
