/*
 * Runs the app-wide startup sequence in onCreate and, through the companion, exposes the running
 * instance and one shared coroutine error handler. The order of the startup calls matters:
 * instance is set first, the preferences helper exists before migrate and setup read it, and
 * migration comes before the default switches are filled in. Default function states come from a
 * JSON string, which a debug preference can replace; they are written through FUNCTION_PREFERENCES
 * into the app's preference file, and then the daily and tomorrow alarms are rescheduled. The
 * refresh broadcast runs the same setup again later.
 */
package com.obralix.weather

import ads.AdManager
import ads.AdManager2
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.clicks.AppHelper
import app.clicks.NotificationScheduler
import app.migration.AddressMigration
import app.migration.MigrationStep
import app.migration.OptionsMigration
import app.prefs.AppPreferences
import app.toasts.AppLogger
import app.toasts.PrefsHelper
import app.weather.WeatherManager
import app.weather2.ActionRunnable
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.CoroutineContext

/**
 * The app's Application. It keeps the one instance the rest of the app reaches and the one
 * handler of uncaught coroutine errors, and starts at launch what the app expects to be running:
 * the preferences, the migration of an earlier version's settings, the remote config with the
 * app's receivers, the ad manager and the default state of the app's functions.
 */
class BaseApplication : AbsLifeCycleApplication() {

    /**
     * Registered for "ACTION_REFRESH_APPLICATION_INSTANCE" by the startup work; runs [setup]
     * again.
     */
    val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Passes the outer application, because setup takes a BaseApplication rather than the
            // receiver's context.
            setup(this@BaseApplication)
        }
    }

    override fun onCreate() {
        // Assigned before super.onCreate, so code run from the parent's onCreate already finds
        // instance non-null.
        instance = this
        super.onCreate()
        // The first call fixes the context the shared preferences helper keeps: the application.
        AppPreferences.getInstance().getPreferencesHelper(this)
        // The weather service and database that the screens reach through WeatherManager.
        WeatherManager.getInstance().init(this)
        // Comes before setup. setup fills only keys that are still absent, so any switch the
        // migration writes here keeps its value.
        migrate()
        // Remote config, the crash report key and the refresh and locale receivers
        ActionRunnable(this, 2).run()
        AdManager2.getInstance().init(this)
        // Seeds any unset switch and reschedules the daily and tomorrow alarms before
        // refreshWeather below reads those switches.
        setup(this)
        // The service that follows the notification, lock screen and news switches while any is on
        AppHelper.refreshWeather(this)
    }

    /**
     * Runs the migration steps not run yet, once each, on an install that holds the settings of
     * the earlier app version; a fresh install has nothing to migrate.
     */
    fun migrate() {
        // all is read here only to test for emptiness; nothing is removed from this file.
        val oldSettings = getSharedPreferences("com.gartevia.weatherforecast3", Context.MODE_PRIVATE)
        if (oldSettings.all.isEmpty()) return
        // The counter refers to steps by index, so new steps must go at the end. Reordering the
        // list would run a finished step again or skip a pending one.
        val steps: List<MigrationStep> = listOf(OptionsMigration(), AddressMigration())
        val preferences = AppPreferences.getInstance().getPreferencesHelper(this)
        // The counter holds how many steps have finished. At 1 the loop starts at index 1 and runs
        // only AddressMigration; at 2 or more the range is empty.
        for (i in preferences.sharedPreferences.getInt("pref_migration_steps_done", 0) until steps.size) {
            steps[i].migrate()
            // The counter moves only after a step returns, so a step that throws starts again from
            // scratch on the next launch.
            preferences.putInt(i + 1, "pref_migration_steps_done")
        }
    }

    /**
     * applyDefaultFunctions reads only the keys of DEFAULT_FUNCTIONS_STATE that
     * FUNCTION_PREFERENCES maps, so a key added to one map but not the other is ignored.
     */
    companion object {
        /**
         * The running application; null until [onCreate].
         */
        @JvmField
        var instance: BaseApplication? = null

        /**
         * Logs coroutine errors that nothing else catches instead of ending the app.
         */
        private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            AppLogger.e(throwable)
        }

        /**
         * The handler of uncaught coroutine errors, to add to the context of app-wide coroutines.
         */
        @JvmStatic
        fun appCoroutineContext(): CoroutineContext = exceptionHandler

        /**
         * The functions (notifications, news, warnings) with the state a new install starts
         * with; the debug screen can replace it under "test_default_functions_state_v57".
         */
        const val DEFAULT_FUNCTIONS_STATE =
            "{\n\"ongoing_notify_enable\": true,\n\"daily_notify_enable\": true,\n\"tomorrow_notify_enable\": true,\n\"daily_news_enable\": false,\n\"bad_weather_warning_enable\": false,\n\"realtime_notify_enable\": false\n}"

        /**
         * The preference behind each function of [DEFAULT_FUNCTIONS_STATE].
         */
        private val FUNCTION_PREFERENCES = mapOf(
            "ongoing_notify_enable" to "pref_ongoing_notification_enable",
            "daily_notify_enable" to "pref_daily_notification_enable",
            "tomorrow_notify_enable" to "pref_tomorrow_notification_enable",
            "daily_news_enable" to "pref_weather_news_enable",
            "bad_weather_warning_enable" to "PREF_BAD_WEATHER_WARNING_ENABLE_v146",
            "realtime_notify_enable" to "PREF_ENABLE_REALTIME_NOTIFICATION_v146"
        )

        /**
         * Sets up the app after launch and after each remote config fetch: each function the
         * user has not switched yet takes its default state, and the daily and tomorrow alarms
         * follow the states.
         */
        @JvmStatic
        fun setup(app: BaseApplication) {
            // false leaves every key already present untouched, whoever wrote it. On a new install
            // all six are written; on later launches usually none are, but the alarms are still
            // rescheduled.
            applyDefaultFunctions(app, false)
        }

        /**
         * The debug screen saved new default states: they replace the current ones.
         */
        @JvmStatic
        fun onDefaultFunctionsChanged(context: Context) {
            // true overwrites every mapped preference that has a boolean state, including ones the
            // user had switched.
            applyDefaultFunctions(context, true)
        }

        private fun applyDefaultFunctions(context: Context, replace: Boolean) {
            // A saved debug string takes the place of the built-in JSON; the parsed result is
            // looked up by function name below.
            val states = AdManager.parseConfigs(
                PrefsHelper.getString(context, "test_default_functions_state_v57", DEFAULT_FUNCTIONS_STATE)
            )
            val preferences = AppPreferences.getInstance().getPreferencesHelper(context)
            for ((function, key) in FUNCTION_PREFERENCES) {
                // A function with no boolean value in the parsed map is skipped, and its
                // preference stays as it is.
                val enabled = states[function] as? Boolean ?: continue
                // contains() counts any earlier value as set, even one this method wrote on a
                // previous launch.
                if (replace || !preferences.sharedPreferences.contains(key)) {
                    preferences.putBoolean(key, enabled)
                }
            }
            // Runs on every call, even when nothing was written, so the alarms always match the
            // stored switches afterwards.
            NotificationScheduler.rescheduleDailyNotifications(context)
            NotificationScheduler.rescheduleTomorrowNotification(context)
        }
    }
}
