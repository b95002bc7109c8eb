/*
 * Loads the stored weather for an address into the home view model. It then loads weather data,
 * with cached air quality when that cache qualifies, and fetches air quality for the address's
 * coordinates.
 */
package app.home

import app.toasts.AppLogger
import com.obralix.weathersdk.models.Address
import com.weather.airquality.AirQualityModules
import java.util.TimeZone

class HomeWeatherSuccessCoroutine(
    private val viewModel: HomeViewModel,
    private val addressId: Long,
    private val address: Address
) {
    fun run() {
        val weatherData = viewModel.addressRepository.getWeatherEntityByAddressId(addressId)
        weatherData?.let {
            AppLogger.log("Get Weather data success")

            // Weather is posted only when nothing is loaded yet or the id differs, so the same
            // entity is not posted twice.
            viewModel.currentWeather?.let { existingData ->
                if (existingData.id != it.id) {
                    viewModel.currentWeather = it
                    viewModel.weatherLiveData.postValue(it)
                }
            } ?: run {
                viewModel.currentWeather = it
                viewModel.weatherLiveData.postValue(it)
            }
        }

        val aqiCacheData = AirQualityModules.getInstance().getCacheData(address.latitude, address.longitude)
        // The cached first value is used only when it is present and the second value is false; in
        // every other case loadWeatherData gets null.
        if (aqiCacheData?.first != null && aqiCacheData.second == false) {
            viewModel.loadWeatherData(aqiCacheData.first, false)
        } else {
            viewModel.loadWeatherData(null, false)
        }

        // The zone's current offset, daylight saving included, is used only when the address has
        // no weather entity.
        val offsetMillis = address.weatherEntity?.offsetMillis ?: TimeZone.getTimeZone(address.timezone).getOffset(System.currentTimeMillis())
        viewModel.fetchAirQuality(address.latitude, address.longitude, offsetMillis)
    }
}
