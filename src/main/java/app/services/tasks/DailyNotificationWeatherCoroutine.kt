/*
 * Holds a service, an address and a weather entity; when run, it passes the address and the entity
 * to the service's notificationWrapper.showNotification, with null as the third argument.
 */
package app.services.tasks

import com.obralix.weather.services.DailyNotificationService
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity

/**
 * Posts the notification of [address] from the weather stored for it, before the fresh forecast
 * arrives.
 */
class DailyNotificationWeatherCoroutine(
    private val service: DailyNotificationService,
    private val address: Address,
    private val weatherEntity: WeatherEntity
) {
    suspend fun run() {
        service.notificationWrapper.showNotification(address, weatherEntity, null)
    }
}
