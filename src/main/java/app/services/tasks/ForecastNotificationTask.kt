package app.services.tasks

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import app.clicks.ExactAlarmSupport
import app.clicks.NotificationScheduler
import app.news.RemoteConfigManager
import com.obralix.weather.R
import com.obralix.weather.services.TextToSpeechService
import com.obralix.weather.ui.text_to_speech.TextToSpeechGuideActivity
import N.r_2
import N.t_2
import N.x_2

/**
 * Posts the read-forecast notification for the given service. A type below 3000 counts as daily
 * (2999 is daily, 3000 is tomorrow), and that choice picks the channel, the channel name and the
 * remote full-screen switch.
 */
class ForecastNotificationTask(
    val service: TextToSpeechService,
    val type: Int
) : Runnable {

    override fun run() {
        val intent = Intent(service, TextToSpeechGuideActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // A mutability flag is passed only on API 31 (S) and later, where one must be stated.
        // Earlier releases get FLAG_UPDATE_CURRENT alone.
        val pendingIntent1 = PendingIntent.getActivity(
            /* context = */ service,
            /* requestCode = */ 123446,
            /* intent = */ intent,
            /* flags = */ if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            else
                PendingIntent.FLAG_UPDATE_CURRENT
        )
        val isDailyType = type < 3000
        val channelId =
            if (isDailyType) NotificationScheduler.getChannelId(service, "daily_notification_channel_id", false)
            else NotificationScheduler.getChannelId(service, "tomorrow_notification_channel_id", false)
        val builder = r_2(service, channelId).apply {
            z.icon = R.drawable.ic_weather_notif
            e(service.getString(R.string.read_weather_forecast))
            d(service.getString(R.string.read_weather_forecast_desc))
            k = Notification.PRIORITY_MAX
            g = pendingIntent1
            o = "1"
            c(true)
        }
        // Creates the shared instance on first use so the !! below cannot throw.
        if (RemoteConfigManager.instance == null) {
            RemoteConfigManager.instance = RemoteConfigManager()
        }
        val remoteConfig = RemoteConfigManager.instance!!
        val allowFullScreen = if (isDailyType) {
            remoteConfig.isDailyNotifyFullScreenEnabled()
        } else {
            remoteConfig.isTomorrowNotifyFullScreenEnabled()
        }
        // Show as a full-screen alert when enabled remotely and supported on this device
        if (allowFullScreen && ExactAlarmSupport.canUseFullScreenIntent(service)) {
            builder.k = Notification.PRIORITY_MAX
            builder.h = PendingIntent.getActivity(
                /* context = */ service,
                /* requestCode = */ 123446,
                /* intent = */ Intent(),
                /* flags = */ PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            builder.g(Notification.FLAG_HIGH_PRIORITY, true)
            builder.t = 1
            builder.q = Notification.CATEGORY_CALL
        }
        val channelName = if (isDailyType) {
            "Weather Daily Notification"
        } else {
            "Weather Tomorrow Notification"
        }
        builder.j(t_2())
        builder.n = channelName
        // The channel is created before the notification is posted, because on Android 8+ a
        // notification sent to a missing channel is not shown.
        NotificationScheduler.createNotificationChannel(service, channelId, channelName)
        val notification = builder.a()
        val mNotificationManager = x_2(service)

        mNotificationManager.b(null, 123446)
        mNotificationManager.c(null, 123446, notification)
    }
}
