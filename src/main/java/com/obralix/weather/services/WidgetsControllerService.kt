package com.obralix.weather.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.clicks.NotificationScheduler
import app.clicks.TaskRunnable
import app.home.MainActionRunnable
import app.news.shouldShowNews
import app.prefs.AppPreferences
import app.services.tasks.PreferenceChangeListener
import app.style.CallbackDispatch
import app.toasts.AppLogger
import app.ui.WeatherServiceStarter
import app.widget2.WidgetUtils
import base.BaseNotificationService
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper

/**
 * Keeps the app's background features running while a widget or one of them is on: the widgets'
 * clock is redrawn every minute, the weather lock screen is started when the screen turns off,
 * the daily weather news is offered when the user unlocks, and notifications follow setting
 * changes. ACTION_STOP_WIDGET_SERVICE (local broadcast) stops it.
 */
class WidgetsControllerService : BaseNotificationService() {

    /** Redraws the widgets on each clock tick; registered while the service runs. */
    var clockReceiver: BroadcastReceiver? = null

    inner class ClockReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            WidgetUtils.refreshAllWidgets(this@WidgetsControllerService)
        }
    }

    private val preferenceListener = PreferenceChangeListener(this)

    private val screenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_SCREEN_OFF -> if (getSettings().isLockScreenEnabled()) {
                    MainActionRunnable(this@WidgetsControllerService, 3).run()
                }
                Intent.ACTION_USER_PRESENT -> if (shouldShowNews(this@WidgetsControllerService)) {
                    WeatherServiceStarter(this@WidgetsControllerService, 2).run()
                }
            }
        }
    }

    private val stopReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            stopSelf()
        }
    }

    override fun onCreate() {
        super.onCreate()
        startForeground(NOTIFICATION_ID, buildNotification())
        getSettings().registerPreferenceListener(preferenceListener)
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_USER_PRESENT)
        }
        registerReceiver(screenReceiver, filter)
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(stopReceiver, IntentFilter("ACTION_STOP_WIDGET_SERVICE"))
        CallbackDispatch(this, 3).invoke(true)
        refreshForegroundState()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.getBooleanExtra(EXTRA_REFRESH_WIDGETS, false) == true) {
            WidgetUtils.refreshAllWidgets(this)
        }
        TaskRunnable(this, 4).run()
        return START_STICKY
    }

    override fun onDestroy() {
        getSettings().unregisterPreferenceListener(preferenceListener)
        unregisterClockReceiver()
        try {
            unregisterReceiver(screenReceiver)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(stopReceiver)
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
        super.onDestroy()
    }

    fun getSettings(): PreferencesHelper = AppPreferences.getInstance().getPreferencesHelper(this)

    /**
     * The lock screen runs while its setting is on and stops when it is turned off.
     */
    fun refreshForegroundState() {
        if (getSettings().isLockScreenEnabled()) {
            MainActionRunnable(this, 3).run()
        } else {
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("ACTION_STOP_LOCK_SCREEN_SERVICE"))
        }
    }

    /**
     * Sets the notification alarms again and restarts the ongoing notification when it is on.
     */
    fun refreshNotifications() {
        NotificationScheduler.rescheduleDailyNotifications(this)
        NotificationScheduler.rescheduleTomorrowNotification(this)
        if (getSettings().isOngoingNotificationEnabled()) {
            OngoingNotificationService.start(this)
        }
    }

    /**
     * Runs the ads check again in [delay] ms.
     */
    fun scheduleRefresh(delay: Long) {
        mServiceHandler.postDelayed(TaskRunnable(this, 4), delay)
    }

    fun unregisterClockReceiver() {
        clockReceiver?.let {
            try {
                unregisterReceiver(it)
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
        }
        clockReceiver = null
    }

    private fun buildNotification() = run {
        val channelId = NotificationScheduler.getChannelId(this, "widgets_channel_id", true)
        NotificationScheduler.createNotificationChannel(this, channelId, "Weather Widgets")
        NotificationCompat.Builder(this, channelId)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.service_notification_desc))
            .setSmallIcon(R.drawable.ic_weather_notif)
            .setOngoing(true)
            .build()
    }

    companion object {
        private const val NOTIFICATION_ID = 1005
        private const val EXTRA_REFRESH_WIDGETS = "EXTRA_REFRESH_WIDGETS"

        /** Starts the service, or has the running one refresh. */
        @JvmStatic
        fun refresh(context: Context) {
            startService(context)
        }

        @JvmStatic
        fun startService(context: Context) {
            try {
                ContextCompat.startForegroundService(context, Intent(context, WidgetsControllerService::class.java))
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
        }

        /**
         * Has the running service redraw the widgets ([refreshWidgets]) and check its features;
         * [enabled] false stops it.
         */
        @JvmStatic
        fun updateService(context: Context, refreshWidgets: Boolean, enabled: Boolean) {
            if (!enabled) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("ACTION_STOP_WIDGET_SERVICE"))
                return
            }
            try {
                val intent = Intent(context, WidgetsControllerService::class.java)
                intent.putExtra(EXTRA_REFRESH_WIDGETS, refreshWidgets)
                ContextCompat.startForegroundService(context, intent)
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
        }

        /**
         * A setting the widgets show changed ([reason]): the service redraws them.
         */
        @JvmStatic
        fun update(reason: Int, context: Context, refreshWidgets: Boolean) {
            AppLogger.log("WidgetsControllerService.update reason=$reason")
            updateService(context, refreshWidgets, true)
        }
    }

    /** The companion's functions under the name some callers use. */
    object Updater {
        @JvmStatic
        fun update(reason: Int, context: Context, refreshWidgets: Boolean) =
            WidgetsControllerService.update(reason, context, refreshWidgets)

        @JvmStatic
        fun refresh(reason: Int, context: Context, refreshWidgets: Boolean) =
            WidgetsControllerService.update(reason, context, refreshWidgets)
    }
}
