/*
 * Binds a weather-warning result to WeatherWarningHelper.showWarning. The AQI data, callback
 * entity and request token are fixed at construction. Each invoke adds the address id, messages,
 * extreme flag and text, and always passes true as the fourth argument.
 */
package app.weather.warning

import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper
import com.weather.airquality.models.aqi.AqiAllData

class AqiWarningCallback(
    private val aqiData: AqiAllData?,
    private val entity: WarningCallback,
    private val requestToken: String
) : (Long, ArrayList<WarningMessage>, Boolean, String) -> Unit {

    override fun invoke(addressId: Long, warningMessages: ArrayList<WarningMessage>, isExtreme: Boolean, message: String) {
        WeatherWarningHelper.showWarning(
            message,
            warningMessages,
            addressId,
            true,
            isExtreme,
            aqiData,
            entity,
            requestToken
        )
    }
}
