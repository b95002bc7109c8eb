/*
 * Ignores the cause and removes the callback registered under this address's latitude and
 * longitude from the AirQualityModules singleton.
 */
package app.realtime.aqi

import com.obralix.weathersdk.models.Address
import com.weather.airquality.AirQualityModules

/**
 * When the wait for an AQI result is cancelled, the address's callback is unregistered, so a
 * late result shows nothing.
 */
class CancellationHandler(
    private val address: Address,
    private val callback: AqiNotificationCallback
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        AirQualityModules.getInstance().removeCallback(address.latitude, address.longitude, callback)
    }
}
