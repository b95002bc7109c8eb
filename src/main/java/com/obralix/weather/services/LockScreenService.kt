/*
 * Runs as a foreground service that puts LockScreenOverlay up whenever the screen turns off.
 * onCreate starts it in the foreground with its own channel's notification and registers two
 * receivers. The system receiver for ACTION_SCREEN_OFF calls showLockScreen, and the local one
 * hides the overlay and stops the service. A single overlay is created on the first show and then
 * reused. showLockScreen reads the address and stored weather on ioScope, then shows and fills the
 * overlay on mainScope. onDestroy hides the overlay and unregisters both receivers.
 */
package com.obralix.weather.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.view.WindowManager
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.clicks.NotificationScheduler
import app.clicks.PermissionHelper
import app.clicks.WeatherUtils
import app.prefs.AppPreferences
import app.toasts.AppLogger
import app.weather.WeatherManager
import base.BaseNotificationService
import com.obralix.weather.R
import kotlinx.coroutines.launch
import lockscreen.LockScreenOverlay

/**
 * Shows the weather lock screen (LockScreenOverlay) over the device's lock screen each time the
 * screen turns off, while the lock screen setting is on and overlays are allowed. It is hidden by
 * a swipe (unlock), during a call, and for good by ACTION_STOP_LOCK_SCREEN_SERVICE.
 */
class LockScreenService : BaseNotificationService() {

    /**
     * Set in onCreate before any receiver is registered, so showLockScreen always finds it
     * initialized.
     */
    lateinit var mAudioManager: AudioManager
    private var overlay: LockScreenOverlay? = null

    private val screenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // ACTION_SCREEN_OFF cannot be received through a manifest declaration, so this
            // receiver exists only while the service is registered in onCreate.
            if (intent?.action == Intent.ACTION_SCREEN_OFF) {
                showLockScreen()
            }
        }
    }

    private val stopReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The overlay is hidden before stopSelf, so it is gone even before onDestroy runs.
            unlock()
            stopSelf()
        }
    }

    override fun onCreate() {
        super.onCreate()
        mAudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        startForeground(NOTIFICATION_ID, buildNotification())
        registerReceiver(screenReceiver, IntentFilter(Intent.ACTION_SCREEN_OFF))
        // The stop action is a local broadcast, so only senders in the app's own process can reach
        // it.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(stopReceiver, IntentFilter("ACTION_STOP_LOCK_SCREEN_SERVICE"))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The setting is read again on every start. When it is off, the service stops and is not
        // restarted; when it is on, START_STICKY has the system recreate it after a kill.
        if (!AppPreferences.getInstance().getPreferencesHelper(this).isLockScreenEnabled()) {
            stopSelf()
            return START_NOT_STICKY
        }
        return START_STICKY
    }

    override fun onDestroy() {
        unlock()
        // An unregister that throws, as it does for a receiver that is not registered, is logged
        // so onDestroy still reaches super.onDestroy.
        try {
            unregisterReceiver(screenReceiver)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(stopReceiver)
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
        super.onDestroy()
    }

    /**
     * Shows the overlay with the current (or home) address's stored weather, unless a call is
     * going on or overlays are not allowed.
     */
    fun showLockScreen() {
        // Each screen-off checks the setting and the overlay permission again, since either can
        // change while the service keeps running.
        if (!AppPreferences.getInstance().getPreferencesHelper(this).isLockScreenEnabled()) return
        if (!PermissionHelper.canDrawOverlays(this)) return
        val mode = mAudioManager.mode
        // MODE_RINGTONE covers a call that is still ringing and MODE_IN_CALL one in progress; in
        // either case nothing is shown.
        if (mode == AudioManager.MODE_RINGTONE || mode == AudioManager.MODE_IN_CALL) return
        // The overlay is built on the first screen-off that passes the checks, then kept in
        // overlay for later shows and hides and for onDestroy.
        val lockScreen = overlay ?: LockScreenOverlay(this, getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .also { overlay = it }
        ioScope.launch {
            val preferences = AppPreferences.getInstance().getPreferencesHelper(this@LockScreenService)
            // The address is the current one if WeatherUtils finds it, else the first stored
            // address. With no address at all, the overlay still shows, with a null address and no
            // weather.
            val address = WeatherUtils.getActiveAddress(this@LockScreenService, preferences.getCurrentAddressId())
                ?: WeatherManager.getInstance().getDataStore(this@LockScreenService).getAddresses(false).firstOrNull()
            val currently = address?.let {
                WeatherManager.getInstance().getDataStore(this@LockScreenService).getWeatherEntityByAddressId(it.id)
            }?.currently
            // The database reads happen on ioScope; only after they finish is the overlay shown
            // and filled, on mainScope.
            mainScope.launch {
                lockScreen.address = address
                lockScreen.show()
                // Weather is filled in only when a stored entry with currently exists; otherwise
                // the overlay shows without it.
                currently?.let { lockScreen.updateWeather(lockScreen.binding, it) }
            }
        }
    }

    /**
     * A call started: the lock screen gets out of the way.
     */
    fun onInCallMode() {
        overlay?.hide()
    }

    /**
     * The overlay was swiped away.
     */
    fun unlock() {
        overlay?.hide()
    }

    private fun buildNotification() = run {
        val channelId = NotificationScheduler.getChannelId(this, "lock_screen_channel_id", true)
        NotificationScheduler.createNotificationChannel(this, channelId, "Weather Lock Screen")
        NotificationCompat.Builder(this, channelId)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.service_notification_desc))
            .setSmallIcon(R.drawable.ic_weather_notif)
            .setOngoing(true)
            .build()
    }

    companion object {
        /**
         * Kept apart from 1003, the id the weather data services use for their foreground
         * notification.
         */
        private const val NOTIFICATION_ID = 1004
    }
}
