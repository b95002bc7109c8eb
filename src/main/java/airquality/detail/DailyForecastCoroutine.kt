package airquality.detail

import app.analytics.ViewUtils
import app.clicks.DateFormats
import app.common.callbacks.ChartDataUtils
import app.common.callbacks.toChartEntries
import dates.CalendarParser
import app.hourly.ValuePoint
import com.obralix.weather.R
import com.weather.airquality.models.aqi.forecast.ForecastRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Collects the daily high AQI readings from the current date onwards into chart data
 * and shows them in the daily forecast section, or hides the section when there are none.
 */
internal class DailyForecastCoroutine(
    private val fragment: AirQualityDetailFragment,
    private val records: List<ForecastRecord>
) {

    suspend fun execute() = coroutineScope {
        val items = ArrayList<ValuePoint>()
        // The fragment gets this same list before it is filled, so later additions show up there
        // too, and the read below gets these items.
        fragment.dailyItems = items

        val currentTimeMillis = System.currentTimeMillis()
        val timeZoneOffset = fragment.mViewModel.timeZoneOffset
        val currentTime = DateFormats.formatWithPattern(
            timeZoneOffset, currentTimeMillis, "EEE#dd/MM"
        )
        val currentSortableDay = DateFormats.formatWithPattern(
            timeZoneOffset, currentTimeMillis, "yyyyMMdd"
        )
        // Once a record dated today or later is found, every later record is kept whatever its
        // date. Records before it are dropped.
        var isAfterCurrentDate = false
        for (dayForecast in records) {
            val yyyyMMdd = dayForecast.time
            val recordMillis = CalendarParser.parse(yyyyMMdd).timeInMillis
            val indexedDay = DateFormats.formatWithPattern(
                timeZoneOffset, recordMillis,
                "EEE#dd/MM"
            )
            // Only records from the current date onwards
            val isTheCurrentDate = currentTime == indexedDay
            val isOnOrAfterCurrentDate = DateFormats.formatWithPattern(
                timeZoneOffset, recordMillis, "yyyyMMdd"
            ) >= currentSortableDay
            if (isTheCurrentDate || isAfterCurrentDate || isOnOrAfterCurrentDate) {
                isAfterCurrentDate = true
                // For example, "Mon#05/03" splits into "Mon" for the weekday label and "05/03" for
                // the date label.
                val label = indexedDay.split("#")
                items.add(
                    ValuePoint(
                        dayForecast.highAqi.toFloat(),
                        if (isTheCurrentDate) fragment.hostContext.getString(R.string.today) else label[0],
                        label[1]
                    )
                )
            }
        }

        val binding = fragment.mBinding
        if (items.isEmpty()) {
            ViewUtils.hide(binding.headerDaily)
            ViewUtils.hide(binding.dailyView)
        } else {
            ViewUtils.show(binding.headerDaily)
            ViewUtils.show(binding.dailyView)

            val chartView = binding.dailyView
            val chartItems = fragment.dailyItems!!
            val userOffset = fragment.mViewModel.timeZoneOffset
            val entries = ChartDataUtils.toChartEntries(chartItems)
            withContext(Dispatchers.Main) {
                chartView.renderDailyChart(entries, userOffset)
            }
        }
    }
}
