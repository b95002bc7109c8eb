/*
 * Copies settings from older stores into the current preferences helper: an old SharedPreferences
 * file kept by AppPrefsHolder, plus values read through PrefsHelper. The holder is first given
 * that file if it has none, and the welcome screen is turned off for flagged members. Then the
 * helper's migrating flag is raised, and widget opacity, boolean and string options, the language
 * and the widget address mapping are copied before the flag is lowered. AppPrefsHolder and
 * AppPreferences are both process-wide singletons created on first use.
 */
package app.migration

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import app.clicks.PermissionHelper
import app.language.LanguageHelper
import app.prefs.AppPreferences
import app.toasts.AppLogger
import app.toasts.PrefsHelper
import app.widget2.WidgetHelper
import com.obralix.weather.BaseApplication
import com.obralix.weather.data.models.Precipitation
import com.obralix.weather.services.WidgetsControllerService

class OptionsMigration : MigrationStep {
    override fun migrate() {
        AppLogger.log("Start migrate options, configs")
        val context = BaseApplication.instance ?: return
        // getInstance leaves preferences null when BaseApplication.instance was null at its first
        // call, so the file is opened here with the context from the line above.
        AppPrefsHolder.getInstance().let {
            if (it.preferences == null) {
                it.preferences = context.getSharedPreferences(
                    "com.gartevia.weatherforecast3",
                    Context.MODE_PRIVATE
                )
            }
        }
        // Non-null here because the block above assigns it whenever it was missing.
        val oldPrefs = AppPrefsHolder.getInstance().preferences!!
        if (oldPrefs.getBoolean("KEY_IS_MEMBER", false)) {
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
            // Goes through the nullable preferencesHelper property rather than
            // getPreferencesHelper(context), so nothing is written while that property is null.
            AppPreferences.instance!!.preferencesHelper?.putBoolean("pref_must_show_welcome_screen", false)
        }

        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val preferencesHelper = AppPreferences.instance!!.getPreferencesHelper(context)
        preferencesHelper.migrating = true
        // DEFAULT = 0.05f
        val wOpacity = try {
            PrefsHelper.getSharedPrefs(context)
                .getFloat("TRANSPARENT_WIDGET_OPACITY", 0.05f)
        } catch (e: Exception) {
            AppLogger.logError(e)
            0.05f
        }
        val editor = preferencesHelper.sharedPreferences.edit()
        editor.putFloat("PREF_OPACITY_BACKGROUND_WIDGET", wOpacity)
        editor.apply()

        // Inside this block, getBoolean, getString and contains read the old holder file, while
        // the PrefsHelper calls read a different store; if the holder has no file, the whole block
        // is skipped.
        AppPrefsHolder.getInstance().preferences?.run {
            preferencesHelper.setOngoingNotificationEnabled(
                getBoolean("KEY_ON_GOING_NOTIFICATION", false)
            )

            preferencesHelper.setLockScreenEnabled(
                getBoolean("KEY_LOCK_SCREEN_ENABLE", false)
            )
            preferencesHelper.putBoolean(
                "pref_tomorrow_notification_enable",
                !preferencesHelper.isTomorrowNotificationEnabled()
                        && PermissionHelper.hasNotificationPermission(context)
            )

            // String settings are copied only when the old key exists, so current values survive
            // when it is absent.
            getString("KEY_DATE_FORMAT", null)?.let {
                preferencesHelper.putString("pref_date_format", it) // Old App Sp
            }
            getString("KEY_WIND_SPEED_UNIT", null)?.let {
                preferencesHelper.putString("pref_wind_speed_unit", it) // Old App Sp
            }
            getString("KEY_PRESSURE_UNIT", null)?.let {
                preferencesHelper.putString("pref_pressure_unit", it) // Old App Sp
            }
            getString("KEY_PRECIPITATION_UNIT", null)?.let {
                // The old value "in" is mapped to Precipitation.inch.value, and every other value
                // is copied unchanged.
                val unit = if(it == "in") Precipitation.inch.value else it
                preferencesHelper.putString("pref_precipitation_unit", unit) // Old App Sp
            }
            // Stored inverted: an old Fahrenheit flag of true becomes false here, and an absent
            // key becomes true.
            preferencesHelper.putBoolean(
                "pref_temperature_unit",
                !getBoolean("KEY_FAHRENHEIT_TEMPERATURE", false) // Reverse
            )
            // An absent 12-hour key defaults to true, so false is stored.
            preferencesHelper.putBoolean(
                "pref_time_format",
                !getBoolean("KEY_FORMAT_TIME_12H", true) // Reverse
            )
            preferencesHelper.setCurrentLocationEnabled(
                getBoolean(
                    "KEY_IS_SETTING_CURRENT_LOCATION",
                    false
                )
            )

            preferencesHelper.putBoolean(
                "pref_daily_notification_enable",
                getBoolean(
                    "KEY_DAILY_NOTIFICATION",
                    false
                )
            )

            preferencesHelper.putBoolean(
                "pref_location_permission_do_not_asked_again",
                getBoolean("pref_location_permission_do_not_asked_again", false)
            )

            // Written only when the old key exists, inverted so that a stored true becomes false.
            if (contains("KEY_SHOW_DIALOG_EXIT_APP_AGAIN")) {
                preferencesHelper.putBoolean(
                    "pref_show_exit_dialog",
                    !getBoolean("KEY_SHOW_DIALOG_EXIT_APP_AGAIN", false)
                )
            }


            // An enabled alert also stores false under the explain-dialog key; a disabled alert
            // leaves that key as it is.
            PrefsHelper.getBoolean(context, "pref_weather_alert_enable", false).let {
                preferencesHelper.setWeatherAlertEnabled(it)
                if (it) {
                    preferencesHelper.putBoolean("pref_weather_alert_dialog_explain", false)
                }
            }
            preferencesHelper.putBoolean(
                "PREF_SHOW_SETTINGS_OPTION_ON_WIDGET",
                PrefsHelper.getBoolean(context, "SHOW_SETTING_ON_WIDGET", true)
            )

            preferencesHelper.putBoolean(
                "PREF_OPEN_CALENDAR_WHEN_CLICK_ON_DATE",
                PrefsHelper.getBoolean(context, "OPEN_CALENDAR_WHEN_CLICK_DATE", false)
            )
            preferencesHelper.putBoolean(
                "PREF_OPEN_ALARM_CLOCK_WHEN_CLICK_ON_TIME",
                PrefsHelper.getBoolean(context, "OPEN_ALARM_WHEN_CLICK_TIME", false)
            )

            preferencesHelper.putBoolean(
                "PREF_SHOW_CURRENT_LOCATION_NAME",
                PrefsHelper.getBoolean(context, "SHOW_CURRENT_LOCATION_NAME", false)
            )

            // Save to default prefs
            PrefsHelper.putInt(
                context, "FLAG_COUNT_TURN_OFF_DESCRIPTION",
                PrefsHelper.getInt(context, "com.meteo.weather.forecast.radar.v2COUNT_TURN_OFF_DESCRIPTION", 0)
            )
            PrefsHelper.putString(
                context, "FLAG_SHOW_WEATHER_NEWS",
                PrefsHelper.getString(context, "com.meteo.weather.forecast.radar.v2FLAG_SHOW_WEATHER_NEWS", "")
            )
        }

        // Falls back to "auto".
        val language = PrefsHelper.getString(
            context.applicationContext, "com.meteo.weather.forecast.radar.v2LANGUAGE_SELECTED", "auto")
        LanguageHelper.setLanguage(context.applicationContext, language)
        // Migrate widget
        PrefsHelper.getSharedPrefs(context).getString("com.meteo.weather.forecast.radar.v2.WIDGET_APP_IDS", null)
            ?.let {
                // Runs only when the old widget key holds a string; the mapping is written only if
                // getPreferences returns a store.
                with(WidgetHelper) {
                    val preferences = getPreferences(context)
                    if (preferences != null) {
                        val widgetEditor = preferences.edit()
                        widgetEditor.putString("pref_widget_address_mapping", it)
                        widgetEditor.apply()
                    }
                    // The widget refresh is posted to the main looper about one second later, even
                    // when no store was available for the mapping.
                    Handler(context.mainLooper).postDelayed({
                        WidgetsControllerService.update(0, context, true)
                    }, 1000L)
                }
            }
        // Reached only when nothing above throws; an exception leaves the flag set.
        preferencesHelper.migrating = false
    }

    /**
     * Holds the old SharedPreferences file for this migration; the companion keeps a single
     * instance and opens the file only when that instance is first created.
     */
    class AppPrefsHolder {
        @JvmField
        var preferences: SharedPreferences? = null

        companion object {
            @JvmField
            var instance: AppPrefsHolder? = null
            fun getInstance(): AppPrefsHolder {
                if (null == instance) {
                    instance = AppPrefsHolder()
                    instance!!.preferences = BaseApplication.instance?.getSharedPreferences(
                        "com.gartevia.weatherforecast3",
                        Context.MODE_PRIVATE
                    )
                }
                return instance!!
            }
        }
    }

}
