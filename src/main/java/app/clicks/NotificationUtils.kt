package app.clicks

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.prefs.AppPreferences
import com.gartevia.commons.wearable.notification.WearNotificationType
import com.obralix.weather.services.OngoingNotificationService

/**
 * Notification set-up that the drawer menu's weather alert switch needs.
 */
object NotificationUtils {

    /**
     * Creates the channel of the server's weather alerts (Android 8 and later); an existing
     * channel stays as it is.
     */
    @JvmStatic
    fun createNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val type = WearNotificationType.SERVER_WEATHER_ALERT
        if (manager.getNotificationChannel(type.channelId) == null) {
            manager.createNotificationChannel(
                NotificationChannel(type.channelId, type.channelName, NotificationManager.IMPORTANCE_HIGH)
            )
        }
    }

    /**
     * Brings the ongoing notification in line with its setting: started when it is on, stopped
     * otherwise.
     */
    @JvmStatic
    fun startOngoing(context: Context) {
        if (AppPreferences.getInstance().getPreferencesHelper(context).isOngoingNotificationEnabled()) {
            OngoingNotificationService.start(context)
        } else {
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("ACTION_STOP_ONGOING_NOTIFICATION"))
        }
    }
}
