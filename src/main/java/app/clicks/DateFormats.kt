/*
 * Turns millisecond timestamps into display text using Joda-Time patterns, Android system date
 * formats or java.text formatters. Most methods read the user's date pattern and 24-hour choice
 * from the AppPreferences singleton, creating it first if it is null. An empty stored pattern
 * selects the system date format instead of a Joda pattern. Offsets are milliseconds from UTC,
 * turned into a fixed Joda zone, and formatCurrentTime passes its work to formatWithPattern. In
 * the two offset-based methods any exception is logged and an empty string is returned.
 */
package app.clicks

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import android.text.format.DateFormat
import org.joda.time.format.DateTimeFormat as DateFormatFactory
import org.joda.time.DateTime as DateTimeSnapshot
import org.joda.time.DateTimeZone as ZoneOffset
import app.language.LanguageHelper
import app.prefs.AppPreferences
import app.toasts.AndroidUtils
import app.toasts.AppLogger
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object DateFormats {
    /**
     * The date patterns offered in the unit settings, in the order the list shows them.
     */
    @JvmField
    val patterns = arrayOf(
        "EEE, MMM dd", "EEE, dd MMM", "MMM dd, yyyy", "dd MMM yyyy", "MM.dd.yyyy", "yyyy.MM.dd",
        "yyyy-MM-dd", "MM-dd-yyy", "dd.MM.yyyy", "dd-MM-yyyy", "dd/MM/yyyy", "yyyy/MM/dd", "MM/dd/yyyy"
    )

    /**
     * Builds "EEE HH:mm" or "EEE hh:mm a" from the 24-hour setting and formats the current instant
     * at the offset. For example, offset 3600000 shows the weekday and time one hour ahead of UTC.
     */
    fun formatCurrentTime(context: Context, offset: Int): String {
        // The singleton is created on first use so that the non-null assertion below has an
        // instance to read.
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val preferences = AppPreferences.instance!!
        val prefsHelper = preferences.getPreferencesHelper(context)
        val is24 = prefsHelper.is24HourFormat
        val pattern = if (is24) "HH:mm" else "hh:mm a"
        val datePattern = "EEE $pattern"
        val currentTime = System.currentTimeMillis()
        return DateFormats.formatWithPattern(offset, currentTime, datePattern)
    }

    @SuppressLint("SimpleDateFormat")
    fun formatDateWithOffset(context: Context, dateTime: Long, offset: Int): String {
        try {
            // A fixed offset has no daylight-saving changes. An offset outside Joda's allowed
            // range throws, which the outer catch turns into an empty string.
            val offsetObject = ZoneOffset.forOffsetMillis(offset)
            val snapshot = DateTimeSnapshot(dateTime, offsetObject)
            // If reading the preference fails, "MMM dd, yyyy" is used. A stored pattern that Joda
            // rejects is not caught here but in the outer catch, so it yields an empty string.
            val pattern = try {
                if (AppPreferences.instance == null) {
                    AppPreferences.instance = AppPreferences()
                }
                val preferences = AppPreferences.instance!!
                val preferencesHelper = preferences.getPreferencesHelper(context)
                preferencesHelper.getDateFormat()
            } catch (e: Exception) {
                "MMM dd, yyyy"
            }

            if (pattern.isEmpty()) {
                // An empty stored pattern means "use the system date setting".
                val systemFormat = DateFormat.getMediumDateFormat(context)
                // The java.text formatter would otherwise use the device zone, so it is given the
                // same offset that the Joda path uses.
                systemFormat.timeZone = offsetObject.toTimeZone()
                // Trimming with it <= ' ' removes leading and trailing spaces and control
                // characters from the system output.
                return systemFormat.format(dateTime).trim { it <= ' ' }
            }
            val formatter = DateFormatFactory.forPattern(pattern)
            return formatter.print(snapshot)
        } catch (e: Exception) {
            AppLogger.logError(e)
            return ""
        }

    }

    /**
     * A pattern that Joda rejects falls back to "MMM dd, yyyy" rather than failing. Only a bad
     * offset reaches the outer catch.
     */
    fun formatWithPattern(offset: Int, dateTime: Long, pattern: String): String {
        try {
            val formatter = try {
                DateFormatFactory.forPattern(pattern)
            } catch (ex: Exception) {
                DateFormatFactory.forPattern("MMM dd, yyyy")
            }

            val offsetObj = ZoneOffset.forOffsetMillis(offset)
            val snapshot = DateTimeSnapshot(dateTime, offsetObj)
            return formatter.print(snapshot)
        } catch (e: Exception) {
            AppLogger.logError(e)
            return ""
        }
    }

    /**
     * Builds the text as "weekday, date time". The date part follows the stored pattern, or the
     * system setting when that pattern is empty, and the time part follows the 24-hour setting.
     */
    fun formatDateTime(context: Context, dateTime: Long): String {
        val dateStr = StringBuilder()

        // Day, Month, Year
        val localDateTime = DateTimeSnapshot(dateTime)
        localDateTime.withZone(ZoneOffset.UTC)

        // The text produced here for "EEE" is later matched against the start of the date part to
        // decide whether to prefix it.
        val snapshotShortWeek = AndroidUtils.formatDate(localDateTime.millis, "EEE")

        val dateSnapshot = DateTimeSnapshot(dateTime)
        dateSnapshot.withZone(ZoneOffset.UTC)
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val datePattern = AppPreferences.instance!!.getPreferencesHelper(context).getDateFormat()
        // The system DATE_FORMAT setting is formatted with the app's locale from LanguageHelper.
        // If that setting is empty, or reading or parsing it throws, the medium system format is
        // used.
        val formatDateShort = if (datePattern.isEmpty()) {
            var dateFormat: Format
            try {
                val systemDateFormat = Settings.System.getString(context.contentResolver, Settings.System.DATE_FORMAT)
                if (TextUtils.isEmpty(systemDateFormat)) {
                    dateFormat = DateFormat.getMediumDateFormat(context)
                } else {
                    val resources = context.resources
                    val locale = LanguageHelper.getLocale(resources)
                    dateFormat = SimpleDateFormat(systemDateFormat, locale)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                dateFormat = DateFormat.getMediumDateFormat(context)
            }

            dateFormat.format(dateSnapshot.millis).trim { it <= ' ' }
        } else {
            DateFormatFactory.forPattern(datePattern).print(dateSnapshot)
        }

        // The comparison is case-sensitive, so it avoids a doubled weekday only when the text
        // matches exactly. For example, pattern "EEE, MMM dd" already begins with the weekday and
        // gets no prefix, while "dd/MM/yyyy" does.
        if (!formatDateShort.startsWith(snapshotShortWeek, false)) {
            dateStr.append(snapshotShortWeek).append(", ")
        }
        dateStr.append(formatDateShort)

        //Time
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val is24 = AppPreferences.instance!!.getPreferencesHelper(context).is24HourFormat
        val pattern = if (is24) "HH:mm" else "hh:mm a"
        dateStr.append(" ").append(AndroidUtils.formatDate(localDateTime.millis, pattern))

        return dateStr.toString().trim { it <= ' ' }
    }

    /**
     * Maps a full stored pattern to a short one by dropping the weekday and the year. Year-first
     * patterns become month-first, for example "yyyy/MM/dd" becomes "MM/dd". An empty or unlisted
     * pattern gives "MM/dd".
     */
    fun getShortDatePattern(context: Context): String {
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val datePattern = AppPreferences.instance!!.getPreferencesHelper(context).getDateFormat()
        return when (datePattern) {
            "EEE, MMM dd" -> "MMM dd"
            "EEE, dd MMM" -> "dd MMM"
            "MMM dd, yyyy" -> "MMM dd"
            "dd MMM yyyy" -> "dd MMM"
            "MM.dd.yyyy", "yyyy.MM.dd" -> "MM.dd"
            "yyyy-MM-dd", "MM-dd-yyy" -> "MM-dd"
            "dd.MM.yyyy" -> "dd.MM"
            "dd-MM-yyyy" -> "dd-MM"
            "dd/MM/yyyy" -> "dd/MM"
            "yyyy/MM/dd", "MM/dd/yyyy" -> "MM/dd"
            else -> "MM/dd"
        }
    }

    /**
     * Unlike the offset methods, a full TimeZone applies that zone's daylight-saving rules. A
     * pattern that SimpleDateFormat rejects throws out of this method.
     */
    fun formatInTimeZone(pattern: String, datetime: Long, timezone: TimeZone): String {
        val formatter = SimpleDateFormat(pattern, Locale.getDefault())
        formatter.timeZone = timezone
        return formatter.format(datetime)
    }

    /**
     * Uses the device's default zone and locale and a fixed 24-hour time, without reading any
     * preferences.
     */
    fun formatDefaultDateTime(time: Long): String {
        val format = "EEE, MMM dd yyyy" + " " + "HH:mm"
        val formatter: java.text.DateFormat = SimpleDateFormat(format, Locale.getDefault())
        val displayCal = Calendar.getInstance()
        displayCal.timeInMillis = time
        return formatter.format(displayCal.time)
    }

    /**
     * Clear time part of the Calendar instance.
     */
    fun clearTimeOfDay(calendar: Calendar) {
        // The calendar is changed in place. Setting HOUR_OF_DAY, the 0–23 field, gives midnight in
        // the calendar's own zone whatever the AM/PM state.
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
    }
}
