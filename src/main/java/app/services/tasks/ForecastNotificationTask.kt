/*
 * Posts a notification that opens the text-to-speech guide when tapped. The value of type picks
 * the daily or the tomorrow variant: channel, channel name, group and remote full-screen switch.
 * When the remote switch is on and PermissionHelper allows it, a full-screen intent is added. The
 * channel is set up before the notification is built, and the notification is then reposted under
 * the fixed id 123446, so only one such notification is shown at a time.
 */
package app.services.tasks

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.clicks.PermissionHelper
import app.clicks.NotificationScheduler
import app.news.RemoteConfigManager
import com.obralix.weather.R
import com.obralix.weather.services.TextToSpeechService
import com.obralix.weather.ui.text_to_speech.TextToSpeechGuideActivity

class ForecastNotificationTask(
    val service: TextToSpeechService,
    val type: Int
) : Runnable {

    override fun run() {
        val intent = Intent(service, TextToSpeechGuideActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // From Android 12 a PendingIntent must state its mutability, so FLAG_MUTABLE is added
        // there; older versions get only FLAG_UPDATE_CURRENT.
        val pendingIntent = PendingIntent.getActivity(
            /* context = */ service,
            /* requestCode = */ 123446,
            /* intent = */ intent,
            /* flags = */ if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            else
                PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Any type below 3000 counts as daily; for example, 1000 gives the daily channel, while
        // 3000 or more gives the tomorrow channel.
        val isDailyType = type < 3000
        val channelId =
            if (isDailyType) NotificationScheduler.getChannelId(service, "daily_notification_channel_id", false)
            else NotificationScheduler.getChannelId(service, "tomorrow_notification_channel_id", false)
        val builder = NotificationCompat.Builder(service, channelId).apply {
            setSmallIcon(R.drawable.ic_weather_notif)
            setContentTitle(service.getString(R.string.read_weather_forecast))
            setContentText(service.getString(R.string.read_weather_forecast_desc))
            // On Android 8 and later the channel's importance governs how the alert appears; this
            // priority applies to older versions.
            setPriority(Notification.PRIORITY_MAX)
            setContentIntent(pendingIntent)
            setSortKey("1")
            setAutoCancel(true)
        }
        if (RemoteConfigManager.instance == null) {
            RemoteConfigManager.instance = RemoteConfigManager()
        }
        // The singleton is created on first use, so the flag reads below always have an instance.
        val remoteConfig = RemoteConfigManager.instance!!
        val allowFullScreen = if (isDailyType) {
            remoteConfig.isDailyNotifyFullScreenEnabled()
        } else {
            remoteConfig.isTomorrowNotifyFullScreenEnabled()
        }
        // Show as a full-screen alert when enabled remotely and supported on this device
        if (allowFullScreen && PermissionHelper.canUseFullScreenIntent(service)) {
            builder.setPriority(Notification.PRIORITY_MAX)
            // The full-screen intent is always immutable, and the second argument marks it as high
            // priority.
            builder.setFullScreenIntent(PendingIntent.getActivity(
                /* context = */ service,
                /* requestCode = */ 123446,
                /* intent = */ Intent(),
                /* flags = */ PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            ), true)
            // Public visibility and the call category are set only on the full-screen path; the
            // plain notification keeps the defaults.
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            builder.setCategory(Notification.CATEGORY_CALL)
        }
        val channelName = if (isDailyType) {
            "Weather Daily Notification"
        } else {
            "Weather Tomorrow Notification"
        }
        builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        // The channel name also serves as the group key, so daily and tomorrow notifications group
        // apart.
        builder.setGroup(channelName)
        NotificationScheduler.createNotificationChannel(service, channelId, channelName)
        val notification = builder.build()
        val mNotificationManager = NotificationManagerCompat.from(service)

        // Both variants share id 123446, so a tomorrow notification replaces a daily one and the
        // reverse.
        mNotificationManager.cancel(null, 123446)
        mNotificationManager.notify(null, 123446, notification)
    }
}
