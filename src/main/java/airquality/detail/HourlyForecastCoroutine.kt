/*
 * Builds one chart point per hourly forecast record, using its high AQI as the value and its time
 * string as the label. It then shows the hourly header and chart with those points or hides both.
 * Drawing happens on the main thread with the view model's time zone offset.
 */
package airquality.detail

import app.analytics.ViewUtils
import app.common.callbacks.ChartDataUtils
import app.common.callbacks.toChartEntries
import app.hourly.ValuePoint
import com.weather.airquality.models.aqi.forecast.ForecastRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Converts the hourly AQI forecast records into chart data and shows them
 * in the hourly forecast section, or hides the section when there are none.
 */
internal class HourlyForecastCoroutine(
    private val fragment: AirQualityDetailFragment,
    private val records: List<ForecastRecord>
) {

    suspend fun execute() = coroutineScope {
        val hourlyChartPoints = ArrayList<ValuePoint>()
        // Unlike the daily section, no record is skipped by date, and points keep the order of the
        // records.
        for (r in records) {
            hourlyChartPoints.add(ValuePoint(r.highAqi.toFloat(), r.time, null))
        }

        val binding = fragment.mBinding
        // With no records the header and chart are hidden, so an empty forecast leaves no blank
        // section.
        if (hourlyChartPoints.isEmpty()) {
            ViewUtils.hide(binding.headerHourly)
            ViewUtils.hide(binding.hourlyView)
        } else {
            ViewUtils.show(binding.headerHourly)
            ViewUtils.show(binding.hourlyView)
            val chartView = binding.hourlyView
            val timeZoneOffset = fragment.mViewModel.timeZoneOffset
            val entries = ChartDataUtils.toChartEntries(hourlyChartPoints)
            // Drawing is forced onto the main thread here whatever dispatcher execute was called
            // on.
            withContext(Dispatchers.Main) {
                chartView.renderHourlyChart(entries, timeZoneOffset)
            }
        }
    }
}
