/*
 * Runnable that stops early with an error log unless three checks pass: the application instance
 * exists, notification permission is granted, and the bad-weather-warning preference reads true.
 */
package app.weather.warning

import android.util.Log
import com.obralix.weather.BaseApplication
import app.clicks.PermissionHelper
import app.prefs.AppPreferences

class FreqCheckHandler : Runnable {
    override fun run() {
        val context = BaseApplication.instance
        val isEnabledBadWeatherWarning: Boolean
        // A null preferences helper counts as disabled, since only an exact true passes the ==
        // true check.
        isEnabledBadWeatherWarning = if (context == null) {
            false
        } else if (!PermissionHelper.hasNotificationPermission(context)) {
            false
        } else {
            // Creates the AppPreferences singleton on demand so the !! below cannot fail.
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
            AppPreferences.instance!!.preferencesHelper?.isBadWeatherWarningEnabled == true
        }

        if (!isEnabledBadWeatherWarning) {
            Log.e("WeatherWarningHelper", "FreqCheckWeatherWarningHandler: Weather warning notification is disable")
            return
        }

        WarningNotifier.warningKeys
    }
}
