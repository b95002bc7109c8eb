package app.chartkit

import app.clicks.DateFormats
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import kotlin.math.roundToInt

/**
 * Labels the x axis of a timeline chart. The chart's x values are list indexes, and [timestamps]
 * (milliseconds) holds the time of each index, so label i shows the weekday and date of point i in
 * the location's [timeOffset], on two lines: "Mon" over "05/03". An index outside the list has no
 * label.
 */
class DayAxisFormatter(
    private val timeOffset: Int,
    private val timestamps: ArrayList<Long>
) : ValueFormatter() {

    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        val index = value.roundToInt()
        if (index < 0 || index >= timestamps.size) {
            return ""
        }
        val time = timestamps[index]
        return DateFormats.formatWithPattern(timeOffset, time, "EEE") + "\n" +
                DateFormats.formatWithPattern(timeOffset, time, "dd/MM")
    }
}
