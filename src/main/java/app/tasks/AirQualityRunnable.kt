/*
 * Runnable posted with a kind, a HomeFragment and air quality data.
 */
package app.tasks

import app.home.HomeFragment
import com.weather.airquality.models.aqi.AqiAllData

/**
 * Hands new air quality data to the home screen's weather page. kind 1 is the home screen.
 */
class AirQualityRunnable(private val kind: Int, private val fragment: HomeFragment, private val data: AqiAllData) : Runnable {
    override fun run() {
        // Other kinds do nothing, and a null current weather page is skipped.
        if (kind == 1) {
            fragment.currentWeatherPage()?.onBindAirQuality(data)
        }
    }
}
