package app.time

import Z8.b_2
import Z8.g_2
import android.content.Context
import app.prefs.AppPreferences

class TimeFormatter(epochMillis: Long, offsetMillis: Int) {
    val time: b_2 = b_2(epochMillis, g_2.d(offsetMillis))

    fun format(context: Context): String {
        // Creates the shared preferences instance on first use so the lookup below can assume it
        // exists.
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val preferencesHelper = AppPreferences.instance!!.getPreferencesHelper(context)
        val format = if (preferencesHelper.is24HourFormat()) {
            "HH:mm"
        } else {
            "hh:mm a"
        }
        // If the chosen pattern fails to parse, a date-only pattern is used, so the output shows a
        // date instead of a time.
        val formatter = try {
            e9.a_2.a(format)!!
        } catch (ignored: Exception) {
            e9.a_2.a("MMM dd, yyyy")!!
        }
        return formatter.d(time)
    }
}
