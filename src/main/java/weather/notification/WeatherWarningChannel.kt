/*
 * Declares the notification channel used for weather warnings by passing a display name, channel
 * id, group id and -1 to NotificationChannelHelper.
 */
package weather.notification

import android.content.Context
import app.notification.NotificationChannelHelper
import app.tracking.NotificationChannelType
import com.obralix.weather.BaseApplication

class WeatherWarningChannel(override val context: BaseApplication) :
    NotificationChannelHelper(
        context,
        "Weather Warning Messaging",
        "weather_warning_messaging",
        "weather_warning_group",
        -1
    ) {

    override fun getNotificationType() = NotificationChannelType.NOTIFY_REALTIME_NOTIFICATION
    override fun getChannelPrefix() = "Weather Warning Messaging"

    /**
     * Returns -1, the same value given as the constructor's last argument.
     */
    override fun getRequestCode() = -1
}
