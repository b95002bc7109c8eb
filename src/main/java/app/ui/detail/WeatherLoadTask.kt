/*
 * Reads the stored weather for the fragment's address from its repository and keeps it in
 * fragment.weatherEntity. It puts the hourly list and the current conditions into the refs that
 * WeatherViewUpdateTask reads. When nothing is stored, it reports the failure through
 * onWeatherError and leaves the refs untouched.
 */
package app.ui.detail

import app.toasts.AppLogger
import com.obralix.weathersdk.models.weather.Currently
import com.obralix.weathersdk.models.weather.DataHour
import kotlin.jvm.internal.Ref

class WeatherLoadTask(
    private val fragment: WeatherDetailFragment,
    private val hourlyRef: Ref.ObjectRef<List<DataHour>?>,
    private val currentlyRef: Ref.ObjectRef<Currently?>,
) : Runnable {

    override fun run() {
        with(fragment) {
            val addressId = address.id.toLong()
            weatherEntity = repository.getWeatherEntityByAddressId(addressId)
            // In this branch the refs stay null, so the update task binds nothing.
            if (weatherEntity == null) {
                onWeatherError(addressId, "Get weather info error")
            } else {
                AppLogger.log("Get Weather data success")
                weatherEntity?.apply {
                    hourlyRef.element = getHourly().getData()
                    currentlyRef.element = getCurrently()
                }
            }
        }
    }
}
