package airquality.detail

import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.obralix.weather.R
import com.weather.airquality.models.PollutantType
import com.weather.airquality.utils.AirState

/**
 * Draws the trend of one pollutant: a bar per point, oldest first, each carrying its time for the
 * marker and the selected date; index bars take the colour of their band.
 */
internal class TrendTimeSeriesUpdater(private val fragment: AirQualityDetailFragment) :
    (Pair<String, ArrayList<Pair<Long, Float>>>) -> Unit {

    override fun invoke(trend: Pair<String, ArrayList<Pair<Long, Float>>>) {
        val chart = fragment.mBinding.chartView
        val points = trend.second ?: ArrayList()
        fragment.trendTimeStamps.clear()
        if (points.isEmpty()) {
            chart.clear()
            return
        }
        val context = fragment.requireContext()
        val entries = ArrayList<BarEntry>()
        val colors = ArrayList<Int>()
        points.forEachIndexed { index, point ->
            fragment.trendTimeStamps.add(point.first!!)
            entries.add(BarEntry(index.toFloat(), point.second!!, point.first))
            val colorRes = if (trend.first == PollutantType.aqi) {
                AirState.fromAqiValue(point.second!!.toDouble()).primaryColor
            } else {
                R.color.chart_line
            }
            colors.add(ContextCompat.getColor(context, colorRes))
        }
        val dataSet = BarDataSet(entries, trend.first)
        dataSet.setColors(colors)
        dataSet.setDrawValues(false)
        chart.data = BarData(listOf<IBarDataSet>(dataSet))
        chart.invalidate()
    }
}
