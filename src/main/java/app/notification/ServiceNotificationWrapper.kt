/*
 * A service-bound variant that records each shown address and weather in WeatherCache before the
 * base class posts its task. It also adds a service notification built from fixed strings.
 */
package app.notification

import android.annotation.SuppressLint
import app.cache.WeatherCache
import app.tracking.NotificationChannelType
import base.BaseNotificationService as WeatherService
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity

@SuppressLint("WrongConstant")
class ServiceNotificationWrapper(
    val service: WeatherService,
    notificationSettings: NotificationChannelType?
) : OngoingNotificationWrapper(service, notificationSettings) {

    override fun showOngoingNotification(address: Address, weatherEntity: WeatherEntity?) {
        // When the ongoing notification is disabled, the cache stays untouched and nothing is
        // posted.
        if (!channelLazy.value.isOngoingNotificationEnabled()) {
            return
        }
        WeatherCache.address = address
        WeatherCache.weatherEntity = weatherEntity
        super.showOngoingNotification(address, weatherEntity)
    }

    fun showServiceNotification() {
        val title: String = this.service.getString(2131820595)
        val desc: String = this.service.getString(2131821043)
        this.showNotification(title, desc)
    }
}
