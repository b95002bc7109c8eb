/*
 * Base for notification posters: subclasses supply a notification type, channel prefix and request
 * code, and this class turns them into channel ids, channels, pending intents and posted
 * notifications. An important notification gets its channel id from the time of day and a stored
 * sound preference. createChannel registers that channel on Android O and later if it is missing.
 * postNotification then posts under a channel id given as the tag, so the caller should pass the
 * same resolved id.
 */
package app.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.AudioAttributes
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES

import androidx.core.app.NotificationManagerCompat
import app.clicks.CachedTask
import app.clicks.ChannelSoundUtil
import app.clicks.ChannelVibrationUtil
import app.clicks.PermissionHelper
import app.clicks.NotificationScheduler
import app.clicks.WeatherUtils
import app.tracking.NotificationChannelType
import app.prefs.AppPreferences
import app.toasts.AppLogger
import com.obralix.weather.data.local.preference.PreferencesHelper


import java.util.Calendar
import java.util.TimeZone

abstract class NotificationChannelHelper(
    open val context: Context,
    val mChannelId: String,
    val mChannelName: String,
    val groupId: String,
    priority: Int
) {

    /**
     * The preferences helper, fetched once on first access.
     */
    val channelLazy = lazy {
        // The cast fails with ClassCastException if the task's result is not a PreferencesHelper;
        // the lazy wrapper runs this only when its value is first read.
        CachedTask(this, 1).invoke() as PreferencesHelper
    }

    /**
     * The current offset includes daylight saving time.
     */
    var rawTimeZoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis())

    /**
     * Not read or written by the methods shown here.
     */
    var notification: Notification? = null

    /**
     * Returns [baseId] for normal notifications. Important notifications use the sound channel
     * during the day when sound notifications are enabled, and the silent channel otherwise.
     */
    fun resolveChannelId(baseId: String, important: Boolean): String =
        if (important) {
            // Night overrides the sound preference, so between 22:00 and 06:00 an important
            // notification always goes to the silent channel.
            if (isNightTime()) {
                "${getChannelPrefix()}_important_high_silent"
            } else {
                // Creates the shared AppPreferences singleton on first use, so this works before
                // anything else has set it.
                if (AppPreferences.instance == null) {
                    AppPreferences.instance = AppPreferences()
                }
                val preferences = AppPreferences.instance!!
                // A missing preference reads as false, which selects the silent channel.
                if (preferences.getPreferencesHelper(context).sharedPreferences.getBoolean("PREF_ENABLE_SOUND_NOTIFICATION", false))
                    "${getChannelPrefix()}_important_high_sound" else "${getChannelPrefix()}_important_high_silent"
            }
        } else {
            baseId
        }

    /**
     * May return null; buildPendingIntent then passes a null name into the main intent.
     */
    abstract fun getNotificationType(): NotificationChannelType?
    abstract fun getChannelPrefix(): String
    /**
     * Used as the PendingIntent request code, so each subclass needs its own value to keep its
     * pending intents distinct.
     */
    abstract fun getRequestCode(): Int

    /**
     * Nothing is posted when the permission is missing or the notification is null; the screen
     * wake-up runs only after a real notify call.
     */
    fun postNotification(channelId: String, id: Int, notification: Notification?) {
        if (PermissionHelper.hasNotificationPermission(context)) {
            notification?.let {
                NotificationManagerCompat.from(context).notify(channelId, id, it)
                NotificationScheduler.wakeUpScreenIfNeeded(context)
            }
        } else {
            AppLogger.log("Ungranted notification push permissions")
        }
    }

    /**
     * Must run before posting on Android O and later. If a channel with the resolved id already
     * exists, its settings are left unchanged.
     */
    fun createChannel(important: Boolean) {
        val wrapper = this
        val channelId = this.resolveChannelId(wrapper.mChannelId, important)
        if (VERSION.SDK_INT >= VERSION_CODES.O) {
            val context = wrapper.context
            val notificationManager = NotificationManagerCompat.from(context)
            val channel = if (VERSION.SDK_INT >= VERSION_CODES.O) notificationManager.getNotificationChannel(channelId) else null
            val channelExists = channel != null
            if (!channelExists) {
                // Important channels get high importance, while the others get default importance.
                val importance = if (important) NotificationManager.IMPORTANCE_HIGH else NotificationManager.IMPORTANCE_DEFAULT
                val notificationChannel = NotificationChannel(channelId, wrapper.mChannelName, importance)
                val isSpecialSound = channelId.contains("important_high_sound")
                if (VERSION.SDK_INT >= VERSION_CODES.O) {
                    // Every channel except the sound channel gets ringtone-usage audio attributes
                    // and has vibration turned off through the helper utilities.
                    if (!isSpecialSound) {
                        val audioAttributes = AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        ChannelVibrationUtil.disableVibration(notificationChannel)
                        ChannelSoundUtil.setChannelSound(notificationChannel, audioAttributes.build())
                    }
                }
                // Turns vibration on only for the sound channel. For the silent and base channels
                // this matches the earlier disable.
                notificationChannel.enableVibration(isSpecialSound)
                val service = context.getSystemService(Context.NOTIFICATION_SERVICE)
                service?.let { (it as NotificationManager).createNotificationChannel(notificationChannel) }
            }
        }
    }

    /**
     * Uses the device's default time zone. For example, 21:59 and 06:01 count as day, while 22:00,
     * 05:59 and exactly 06:00 count as night.
     */
    private fun isNightTime(): Boolean {
        val now = Calendar.getInstance()
        val hour = now.get(Calendar.HOUR_OF_DAY)
        val minute = now.get(Calendar.MINUTE)
        return hour < 6 || hour >= 22 || hour == 6 && minute == 0
    }

    /**
     * The default addressId of -1 is forwarded as is to the main intent; the flags come from
     * WeatherUtils.
     */
    fun buildPendingIntent(addressId: Long = -1L): PendingIntent {
        val code = getRequestCode()

        val intent = WeatherUtils.createMainIntent(context, addressId, getNotificationType()?.name)
        return PendingIntent.getActivity(context, code, intent, WeatherUtils.getPendingIntentFlags())
    }
}
