/*
 * Turns the callback-based air quality API into a suspend call for the realtime notification
 * worker. The coroutine waits until AqiNotificationCallback resumes it on success or error, or
 * until it is cancelled.
 */
package app.realtime.aqi

import com.obralix.weather.helper.realtimenotification.RealtimeNotificationWorker
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity
import com.weather.airquality.AirQualityModules
import com.weather.airquality.helper.AirQualityTestData
import kotlinx.coroutines.suspendCancellableCoroutine

// Requests the AQI for the address and suspends until the callback finishes, then reports it as handled
internal suspend fun RealtimeNotificationWorker.handleAqiCoroutine(address: Address, weatherEntity: WeatherEntity): Boolean {
    suspendCancellableCoroutine<Unit> {
        val callback = AqiNotificationCallback(address, it, this, weatherEntity)
        // The handler is registered before the request starts, so a cancellation during the
        // request also reaches CancellationHandler.
        it.invokeOnCancellation(CancellationHandler(address, callback))
        // In test mode a model built from the address fields is passed; otherwise null is passed.
        AirQualityModules.getInstance()
            .getAQIDetailByLocationId(
                address.latitude,
                address.longitude,
                weatherEntity.offsetMillis,
                if (AirQualityModules.getInstance().isEnableTestMode)
                    AirQualityTestData.Model(
                        address.addressName, address.city, address.shortName, address.country,
                        address.latitude, address.longitude
                    ) else null,
                callback
            )
    }
    // true is returned after both success and error, since both paths resume with Unit.
    // Cancellation throws a CancellationException instead of returning.
    return true
}
