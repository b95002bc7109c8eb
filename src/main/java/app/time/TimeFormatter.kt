/*
 * Formats a fixed instant at a fixed UTC offset as a clock time, using a 12- or 24-hour pattern
 * chosen from the stored preference.
 */
package app.time

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import android.content.Context
import app.prefs.AppPreferences
import org.joda.time.format.DateTimeFormat

class TimeFormatter(epochMillis: Long, offsetMillis: Int) {
    /**
     * forOffsetMillis gives a fixed-offset zone, so no daylight-saving rules shift the printed
     * time.
     */
    val time: DateTime = DateTime(epochMillis, DateTimeZone.forOffsetMillis(offsetMillis))

    fun format(context: Context): String {
        // Creates the shared preferences holder on first use, before it is read.
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val preferencesHelper = AppPreferences.instance!!.getPreferencesHelper(context)
        val format = if (preferencesHelper.is24HourFormat()) {
            "HH:mm"
        } else {
            "hh:mm a"
        }
        // If the pattern fails to parse, the time is printed with the date-only pattern instead.
        val formatter = try {
            DateTimeFormat.forPattern(format)!!
        } catch (ignored: Exception) {
            DateTimeFormat.forPattern("MMM dd, yyyy")!!
        }
        return formatter.print(time)
    }
}
