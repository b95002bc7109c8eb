/*
 * Receives the result of the warning tasks and, when the entity has current conditions, builds the
 * notification through the wrapper and posts it with the wrapper's isAllowed as isVip.
 */
package app.notification

import app.prefs.AppPreferences
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity
import com.weather.airquality.models.aqi.AqiAllData

internal class ShowNotificationCallback(
    private val weatherEntity: WeatherEntity,
    private val wrapper: DailyNotificationWrapper,
    private val aqiData: AqiAllData?,
    private val address: Address,
) : (Long, ArrayList<WarningMessage>, Boolean, String) -> Unit {

    /**
     * The address id, current-address flag and extra string passed in are not used; the address
     * and AQI data come from the constructor.
     */
    override fun invoke(addressId: Long, warnings: ArrayList<WarningMessage>, isCurrentAddress: Boolean, extra: String) {
        if (weatherEntity.currently != null) {
            val notification =
                    wrapper.createNotification(weatherEntity, warnings, aqiData, address)
            val builder = notification.first
            val dataDay = notification.second

            // This time string is passed as ttsSpeedRate, which postNotification uses as the
            // wearable dismissal id when full screen is not used.
            val speedRate = System.currentTimeMillis().toString()

            DailyNotificationWrapper.NotificationHelper.postNotification(
                wrapper.service, builder, dataDay, address, aqiData, weatherEntity,
                wrapper.isAllowed,
                ttsSpeedRate = speedRate,
                listWeatherWarning = warnings
            )

            // Make sure the shared preferences instance exists
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
        }
    }
}
