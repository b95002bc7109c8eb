package app.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.AudioAttributes
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES

import androidx.core.app.NotificationManagerCompat
import app.clicks.ChannelSoundUtil
import app.clicks.ChannelVibrationUtil
import app.clicks.PermissionHelper
import app.clicks.NotificationScheduler
import app.clicks.WeatherUtils
import app.models.NotificationChannelType
import app.prefs.AppPreferences
import app.toasts.AppLogger


import a4.q_2

import com.google.android.gms.ads.internal.util.j

import java.util.Calendar
import java.util.TimeZone

abstract class NotificationChannelHelper(
    context: Context,
    mChannelId: String,
    mChannelName: String,
    notificationGroup: String,
    priority: Int
) {

    /**
     * This is evaluated once, on first access, so the important channel chosen then stays fixed
     * even if the time of day changes later.
     */
    val channelLazy = lazy {
        resolveChannelId(getChannelPrefix(), true)
    }

    /**
     * The raw offset excludes daylight saving time.
     */
    var rawTimeZoneOffset = TimeZone.getDefault().rawOffset

    var notification: Notification? = null

    /**
     * Returns [baseId] for normal notifications. Important notifications use the sound channel
     * during the day when sound notifications are enabled, and the silent channel otherwise.
     */
    fun resolveChannelId(baseId: String, important: Boolean): String =
        if (important) {
            // At night the silent channel is used whatever the sound preference says.
            if (isNightTime()) {
                "${getChannelPrefix()}_important_high_silent"
            } else {
                // The shared preferences singleton is created here on first use.
                if (AppPreferences.instance == null) {
                    AppPreferences.instance = AppPreferences()
                }
                val preferences = AppPreferences.instance!!
                if (preferences.getPreferencesHelper(getContext()).sharedPreferences.getBoolean("PREF_ENABLE_SOUND_NOTIFICATION", false))
                    "${getChannelPrefix()}_important_high_sound" else "${getChannelPrefix()}_important_high_silent"
            }
        } else {
            baseId
        }

    abstract fun getContext(): Context
    abstract fun getNotificationType(): NotificationChannelType?
    abstract fun getChannelPrefix(): String
    abstract fun getRequestCode(): Int

    fun postNotification(channelId: String, id: Int, notification: Notification?) {
        // Without permission the notification is dropped and only logged.
        if (PermissionHelper.hasNotificationPermission(getContext())) {
            // A null notification is skipped without any log entry.
            notification?.let {
                NotificationManagerCompat.from(getContext()).notify(channelId, id, it)
                NotificationScheduler.wakeUpScreenIfNeeded(getContext())
            }
        } else {
            AppLogger.log("Ungranted notification push permissions")
        }
    }

    fun createChannel(important: Boolean) {
        // This throws ClassCastException when the subclass is not a BaseNotificationWrapper.
        val wrapper = this as BaseNotificationWrapper
        val channelId = this.resolveChannelId(wrapper.mChannelId, important)
        if (VERSION.SDK_INT >= VERSION_CODES.O) {
            val context = wrapper.mContext
            val notificationManager = NotificationManagerCompat.from(context)
            val channel = if (VERSION.SDK_INT >= VERSION_CODES.O) notificationManager.getNotificationChannel(channelId) else null
            val channelExists = channel != null
            // An existing channel is left as it is, because Android does not let an app change a
            // created channel's importance or sound. That is why sound and silent use separate
            // channel ids.
            if (!channelExists) {
                j.a()
                // Important channels are created with high importance, the rest with default
                // importance.
                val importance = if (important) NotificationManager.IMPORTANCE_HIGH else NotificationManager.IMPORTANCE_DEFAULT
                val notificationChannel = com.google.android.gms.ads.internal.util.a_2.a(importance, channelId, wrapper.mChannelName)
                val isSpecialSound = channelId.contains("important_high_sound")
                if (VERSION.SDK_INT >= VERSION_CODES.O) {
                    if (!isSpecialSound) {
                        val audioAttributes = AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        ChannelVibrationUtil.configure(notificationChannel)
                        ChannelSoundUtil.setAudioAttributes(notificationChannel, audioAttributes.build())
                    }
                }
                notificationChannel.enableVibration(isSpecialSound)
                q_2.b(notificationChannel)
                com.google.android.gms.ads.internal.util.f_2.b(notificationChannel)
                val service = context.getSystemService(Context.NOTIFICATION_SERVICE)
                service?.let { (it as NotificationManager).createNotificationChannel(notificationChannel) }
            }
        }
    }

    /**
     * Night runs from 22:00 through 06:00 inclusive. 06:00 counts as night, but 06:01 does not.
     */
    private fun isNightTime(): Boolean {
        val now = Calendar.getInstance()
        val hour = now.get(Calendar.HOUR_OF_DAY)
        val minute = now.get(Calendar.MINUTE)
        return hour < 6 || hour >= 22 || hour == 6 && minute == 0
    }

    fun buildPendingIntent(addressId: Long = -1L): PendingIntent {
        val code = getRequestCode()

        val intent = WeatherUtils.createMainIntent(getContext(), addressId, getNotificationType()?.name)
        // The request code keeps pending intents from different notification types apart.
        return PendingIntent.getActivity(getContext(), code, intent, WeatherUtils.getPendingIntentFlags())
    }
}
