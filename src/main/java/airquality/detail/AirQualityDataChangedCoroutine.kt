package airquality.detail

import com.weather.airquality.models.aqi.AqiAllData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Updates the hourly and then the daily forecast sections on the main thread for new AQI data.
 */
internal class AirQualityDataChangedCoroutine(
    private val fragment: AirQualityDetailFragment,
    private val data: AqiAllData
) {

    /**
     * Both sections are updated in sequence, never in parallel, because each withContext block
     * must finish before the next one starts.
     */
    suspend fun execute() = coroutineScope {
        withContext(Dispatchers.Main) {
            HourlyForecastCoroutine(fragment, data.aqiForeCast.forecastRecord).execute()
        }
        // The daily section is always updated after the hourly section has finished.
        withContext(Dispatchers.Main) {
            DailyForecastCoroutine(fragment, data.aqiForeCast.forecastDailyRecords).execute()
        }
    }
}
