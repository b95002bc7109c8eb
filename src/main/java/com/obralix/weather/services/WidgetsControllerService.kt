/*
 * onCreate puts the service in the foreground. It then registers the local stop receiver and the
 * preference listener, runs CallbackDispatch kind 3 and posts the first refresh task. Each start
 * after that redraws every widget, or with force has each placed widget fetch its weather again
 * through a ForceRefreshWidgetCoroutine on the IO scope. onDestroy undoes each registration and
 * cancels the scope. Every static entry point ends in update, which writes a type and the force
 * flag into the intent and calls startForegroundService; onStartCommand reads only the force flag.
 * Because the service returns START_STICKY, the system recreates it after a kill with a null
 * intent, and that start only redraws.
 */
package com.obralix.weather.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.clicks.TaskRunnable
import app.prefs.AppPreferences
import app.services.tasks.PreferenceChangeListener
import app.style.CallbackDispatch
import app.toasts.AppLogger
import app.widget2.WidgetUtils
import app.widget3.AbstractWidgetProvider
import app.widget3.ForceRefreshWidgetCoroutine
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Runs while weather widgets are placed or a notification feature is on: AppHelper.refreshWeather
 * starts it through WidgetServiceToggle, and the local broadcast ACTION_STOP_WIDGET_SERVICE stops
 * it. It keeps the widgets' clocks current (a time tick redraws them), redraws or reloads the
 * widgets when asked, follows the notification preferences and keeps the app-open ad warm.
 */
class WidgetsControllerService : Service() {

    /**
     * Null while no clock receiver is registered; unregisterClockReceiver unregisters it and
     * clears it.
     */
    var clockReceiver: ClockReceiver? = null
    /**
     * The refresh task is posted and delayed on this main-thread handler, so it always runs on the
     * main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val refreshTask = TaskRunnable(this, 4)
    private var preferenceChangeListener: PreferenceChangeListener? = null
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Any intent that matches ACTION_STOP stops the service; the intent's contents are not read.
     */
    private val stopReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            stopSelf()
        }
    }

    /** Time ticks and clock changes: the widgets are redrawn so they show the new time. */
    inner class ClockReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Every broadcast received redraws all widgets, whatever its action.
            WidgetUtils.refreshAllWidgets(applicationContext)
        }
    }

    /** What the service runs for. */
    inner class Settings {
        /** True while at least one weather widget is placed on the home screen. */
        fun isWeatherEnabled(): Boolean {
            val manager = AppWidgetManager.getInstance(applicationContext)
            // True as soon as any widget class has at least one placed id. With no widgets placed,
            // the result is false.
            return WidgetUtils.allWidgetClasses.any {
                manager.getAppWidgetIds(ComponentName(applicationContext, it)).isNotEmpty()
            }
        }
    }

    /**
     * A new Settings object each call; it holds no state, so the copies are interchangeable.
     */
    fun getSettings(): Settings = Settings()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        refreshForegroundState()
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(stopReceiver, IntentFilter(ACTION_STOP))
        // The listener is kept in a field so that onDestroy can unregister the same instance.
        preferenceChangeListener = PreferenceChangeListener(this).also {
            preferences().registerPreferenceListener(it)
        }
        CallbackDispatch(this, 3).invoke(true)
        // The first run is posted, not run inline, so it happens after onCreate returns.
        // scheduleRefresh decides any later run.
        handler.post(refreshTask)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        refreshForegroundState()
        // A null intent after a sticky restart gives false, so the widgets are only redrawn.
        val force = intent?.getBooleanExtra(EXTRA_FORCE, false) ?: false
        if (force) {
            reloadAllWidgets()
        } else {
            WidgetUtils.refreshAllWidgets(applicationContext)
        }
        // The system recreates the service after it is killed.
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removed first so that a pending refresh does not run on a destroyed service.
        handler.removeCallbacks(refreshTask)
        unregisterClockReceiver()
        preferenceChangeListener?.let { preferences().unregisterPreferenceListener(it) }
        // A failure here is only logged, so the scope below is still cancelled.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(stopReceiver)
        } catch (e: Exception) {
            AppLogger.logError(e)
        }
        serviceScope.cancel()
    }

    fun unregisterClockReceiver() {
        // With nothing registered there is nothing to undo.
        val receiver = clockReceiver ?: return
        try {
            // unregisterReceiver throws when the receiver is not registered. The error is logged
            // and the field is cleared either way.
            unregisterReceiver(receiver)
        } catch (e: Exception) {
            AppLogger.logError(e)
        }
        clockReceiver = null
    }

    /** Runs the app-open ad refresh (TaskRunnable kind 4) again after delay ms. */
    fun scheduleRefresh(delay: Long) {
        // Removing the pending run first leaves only one scheduled. For example,
        // scheduleRefresh(1000) followed by scheduleRefresh(5000) runs the task once, after 5000
        // ms.
        handler.removeCallbacks(refreshTask)
        handler.postDelayed(refreshTask, delay)
    }

    /** Keeps the service in the foreground with its notification. */
    fun refreshForegroundState() {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Same channel as WidgetDataService; the channel API exists from API 26 onward only.
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.widgets_update_channel), NotificationManager.IMPORTANCE_MIN)
            )
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_weather_notif)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.widgets_service_running))
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setOngoing(true)
            .build()
        // Called at every start, and it replaces the notification under the same id.
        startForeground(NOTIFICATION_ID, notification)
    }

    /** Restarts the ongoing notification when it is on, so it follows the changed options. */
    fun refreshNotifications() {
        // When the ongoing notification is off, nothing is started here.
        if (preferences().isOngoingNotificationEnabled()) {
            OngoingNotificationService.Starter.start(applicationContext)
        }
    }

    /** Every placed widget fetches its weather again, then is redrawn. */
    private fun reloadAllWidgets() {
        val manager = AppWidgetManager.getInstance(applicationContext)
        for (widgetClass in WidgetUtils.allWidgetClasses) {
            val ids = manager.getAppWidgetIds(ComponentName(applicationContext, widgetClass))
            // Classes with no placed widgets are skipped before reflection builds a provider for
            // them.
            if (ids.isEmpty()) continue
            // Needs a no-argument constructor. One provider instance is shared by all widgets of
            // its class.
            val provider = widgetClass.getDeclaredConstructor().newInstance() as AbstractWidgetProvider
            for (appWidgetId in ids) {
                // One coroutine per widget, all running in parallel on IO. The SupervisorJob keeps
                // one failure from cancelling the rest.
                serviceScope.launch {
                    ForceRefreshWidgetCoroutine(provider, applicationContext, appWidgetId)()
                }
            }
        }
    }

    private fun preferences(): PreferencesHelper {
        // Looked up again on every call through the AppPreferences singleton.
        return AppPreferences.getInstance().getPreferencesHelper(this)
    }

    companion object {
        private const val CHANNEL_ID = "widget_data_update"
        /**
         * Differs from WidgetDataService's 1104, so both foreground notifications can show at
         * once.
         */
        private const val NOTIFICATION_ID = 1105
        private const val ACTION_STOP = "ACTION_STOP_WIDGET_SERVICE"
        private const val EXTRA_TYPE = "extra_update_type"
        /**
         * The same key string as WidgetDataService's force extra.
         */
        private const val EXTRA_FORCE = "extra_force_update"

        @JvmStatic
        fun startService(context: Context?) {
            context ?: return
            // Type 0 without force: the widgets are only redrawn.
            update(0, context, false)
        }

        /**
         * The running service redraws the widgets; force makes every widget fetch its weather
         * again.
         */
        @JvmStatic
        fun updateService(context: Context?, force: Boolean, enabled: Boolean) {
            context ?: return
            // When enabled is false nothing is sent; a running service keeps running.
            if (enabled) update(0, context, force)
        }

        @JvmStatic
        fun refresh(context: Context?) {
            context ?: return
            // Makes the same request as startService.
            update(0, context, false)
        }

        /**
         * type says what changed (4 a location, 6 the units); all of them redraw the widgets, and
         * force reloads their weather first.
         */
        @JvmStatic
        fun update(type: Int, context: Context, force: Boolean) {
            val intent = Intent(context, WidgetsControllerService::class.java).apply {
                putExtra(EXTRA_TYPE, type)
                putExtra(EXTRA_FORCE, force)
            }
            try {
                // ContextCompat uses startForegroundService from API 26 and startService before
                // that. A refused start is only logged, so callers never see it.
                ContextCompat.startForegroundService(context, intent)
            } catch (e: Exception) {
                AppLogger.logError(e)
            }
        }
    }

    /** The same requests under the name the settings screens use. */
    object Updater {
        @JvmStatic
        fun update(type: Int, context: Context, force: Boolean) {
            WidgetsControllerService.update(type, context, force)
        }

        @JvmStatic
        fun refresh(type: Int, context: Context?, force: Boolean) {
            // A null context is ignored; update itself requires a non-null one.
            context ?: return
            WidgetsControllerService.update(type, context, force)
        }
    }
}
