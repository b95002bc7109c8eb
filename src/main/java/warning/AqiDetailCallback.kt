/*
 * One-shot listener for an AQI request: success and error both lead to checkWarnings, which
 * unregisters this listener from the AQI module and from the notifier's map before it goes on with
 * the warning check, passing the AQI data or null.
 */
package warning

import app.weather.warning.WarningCallback
import app.weather.warning.WarningNotifier
import com.obralix.weathersdk.models.weather.WeatherEntity
import com.weather.airquality.AirQualityModules
import com.weather.airquality.GetAQIDataListener
import com.weather.airquality.models.aqi.AqiAllData

/**
 * Waits for the AQI of one address of a warning check, registered in WarningNotifier.listenersByKey
 * under callbackKey. With or without the AQI, the check then goes on in
 * WarningNotifier.checkWarnings, unless the request was cancelled meanwhile.
 */
class AqiDetailCallback(
    private val callbackKey: String,
    private val requestToken: String,
    private val weatherEntity: WeatherEntity,
    private val callback: WarningCallback
) : GetAQIDataListener {

    override fun onGetLocationSuccess(aqiAllData: AqiAllData?) {
        checkWarnings(aqiAllData)
    }

    override fun onGetLocationError(throwable: Throwable?) {
        // An error counts as having no AQI, so the check still runs with the weather entity alone.
        checkWarnings(null)
    }

    private fun checkWarnings(aqiAllData: AqiAllData?) {
        // Cleanup happens on either outcome and before the token test, so neither registration is
        // left behind.
        AirQualityModules.getInstance().removeCallback(this)
        WarningNotifier.listenersByKey.remove(callbackKey)
        // When isRequestDone is false, the received data is dropped after the cleanup.
        if (WarningNotifier.isRequestDone(requestToken)) {
            WarningNotifier.checkWarnings(requestToken, aqiAllData, weatherEntity, callback)
        }
    }
}
