/*
 * Turns a time string into a Calendar through TimeUtils.getLocalDate.
 */
package dates

import com.weather.airquality.utils.TimeUtils
import java.util.Calendar

/**
 * Reads the time strings of chart points (ISO 8601 with a zone, or a date alone) into calendars.
 */
object CalendarParser {

    /**
     * An unreadable time gives the epoch, so a bad point sorts first instead of failing the chart.
     */
    @JvmStatic
    fun parse(time: String?): Calendar {
        // The calendar has the device's default zone and locale; only its instant is set below.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = TimeUtils.getLocalDate(time)?.time ?: 0L
        return calendar
    }
}
