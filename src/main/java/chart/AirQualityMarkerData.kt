/*
 * A bar's index maps straight into timeStamps, which hold epoch milliseconds as Date expects.
 */
package chart

import android.content.Context
import app.language.LanguageHelper
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The times of the air quality trend's bars, by bar index, for the marker's label.
 */
class AirQualityMarkerData(val context: Context, val timeStamps: ArrayList<Long>) {

    /**
     * "HH:mm" of the bar at an index in the app's language; empty outside the list.
     */
    fun timeAt(index: Int): String {
        val time = timeStamps.getOrNull(index) ?: return ""
        // A new formatter for every call, using the device's default time zone.
        return SimpleDateFormat("HH:mm", LanguageHelper.getLocale(context.resources)).format(Date(time))
    }
}
