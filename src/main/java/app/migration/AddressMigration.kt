/*
 * Moves address choices for three notification kinds from old single-value keys into the helper's
 * list-based setters. The preferences singleton is created on demand, and the helper's migrating
 * flag is raised before the three writes and lowered after them. Nothing runs when
 * BaseApplication.instance is null.
 */
package app.migration

import app.prefs.AppPreferences
import app.toasts.AppLogger
import com.obralix.weather.BaseApplication

class AddressMigration : MigrationStep {
    override fun migrate() {
        AppLogger.log("Start migrate options, configs")
        val context = BaseApplication.instance ?: return
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        with(AppPreferences.instance!!.getPreferencesHelper(context.applicationContext)) {
            migrating = true
            val defAddId = currentAddressId
            // Each setter receives a one-element list; a missing bad-weather key falls back to
            // currentAddressId, while the other two fall back to -1L.
            setBadWeatherWarningAddressIds(
                listOf(
                    sharedPreferences.getLong(
                        "PREF_ADDRESS_NOTIFICATION_BAD_WEATHER_WARNING",
                        defAddId
                    )
                )
            )
            setDailyNotificationAddressIds(
                listOf(
                    sharedPreferences.getLong("pref_address_id_for_daily_notification", -1L)
                )
            )
            setTomorrowNotificationAddressIds(
                listOf(
                    sharedPreferences.getLong("pref_address_id_for_tomorrow_notification", -1L)
                )
            )

            migrating = false
            AppLogger.log("Migrate successfully")
        }
    }

}
