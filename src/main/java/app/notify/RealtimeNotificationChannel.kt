/*
 * Notification channel helper for realtime notifications. Its constructor passes fixed channel,
 * group and request-code values to NotificationChannelHelper, and the overrides return the
 * matching fields. sendNotifications cancels each client's notification for a type, then runs the
 * type handling.
 */
package app.notify

import android.content.Context
import app.notification.NotificationChannelHelper
import androidx.core.app.NotificationManagerCompat
import app.prefs.AppPreferences
import app.realtime.aqi.NotificationType
import app.tracking.NotificationChannelType
import java.util.TimeZone
import app.toasts.PrefsHelper

class RealtimeNotificationChannel(override val context: Context) : NotificationChannelHelper(
    context, "Realtime Notification", "channel_realtime_notification",
    "realtime_notification", 42124
) {
    private val NOTIFICATION_ID = 42124
    private val CHANNEL_ID = "Realtime Notification"
    private val NOTIFICATION_GROUP = "realtime_notification"
    private val CHANNEL_ID_TYPE = NotificationChannelType.NOTIFY_REALTIME_NOTIFICATION
    /**
     * Standard offset of the default time zone, without daylight saving, read once when the object
     * is built.
     */
    private var offsetMillis = TimeZone.getDefault().rawOffset

    override fun getNotificationType(): NotificationChannelType {
        return CHANNEL_ID_TYPE
    }

    override fun getChannelPrefix(): String {
        return CHANNEL_ID
    }

    override fun getRequestCode(): Int {
        return NOTIFICATION_ID
    }

    fun sendNotifications(clients: List<Long>?, type: NotificationType) {
        // A null client list does nothing.
        clients?.forEach {
            val notificationManager = NotificationManagerCompat.from(context)
            // Cancel matches both tag and id, so client 7 with base id N removes only the
            // notification tagged "7" with id N.
            notificationManager.cancel(it.toString(), type.baseNotificationId)
            handleNotificationType(type)
        }
    }

    /**
     * Its only visible effect is making sure the shared AppPreferences instance exists. The
     * rain-probability test branch does the same and returns early.
     */
    fun handleNotificationType(type: NotificationType) {
        if (type == NotificationType.RAIN_PROBABILITY &&
            PrefsHelper.getBoolean(context, "test_notification_enable", false)
        ) {
            arrayOf(1, 2, 3, 4).forEach { _ ->
                // Makes sure the shared preferences instance exists
                if (AppPreferences.instance == null) {
                    AppPreferences.instance = AppPreferences()
                }
                AppPreferences.instance!!
            }
            return
        }
        // Makes sure the shared preferences instance exists
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        AppPreferences.instance!!
    }
}
