/*
 * Computes moon phases from mean lunar motion alone: a phase and the moon's age come from the time
 * elapsed since REFERENCE_NEW_MOON_MILLIS, measured in synodic months. getPhasesBetween lists the
 * principal phases of a range and caches them by month. getMoonPhase builds an unnamed day entry,
 * which getPhaseName names from the principal phases before it. The resource getters map a name to
 * text or to a drawable. Day and month boundaries are taken in the caller's TimeZone through
 * Calendar.
 */
package app.moonphase

import android.content.Context
import android.text.format.DateFormat
import android.widget.ImageView
import com.obralix.weather.R
import com.obralix.weather.data.models.MoonPhaseData
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.cos
import kotlin.math.floor

/**
 * Moon phase arithmetic for the sun and moon card and the moon phase calendar. Phases follow the
 * mean synodic month (29.530588853 days) counted from the new moon of 6 January 2000, 18:14 UTC,
 * which places each phase within about half a day.
 */
object MoonPhase {

    /**
     * nameFromAge indexes values() by ordinal, so this order must stay as eighths of the cycle,
     * starting at the new moon.
     */
    enum class MoonPhaseName {
        NEW_MOON,
        WAXING_CRESCENT,
        FIRST_QUARTER,
        WAXING_GIBBOUS,
        FULL_MOON,
        WANING_GIBBOUS,
        THIRD_QUARTER,
        WANING_CRESCENT
    }

    private const val SYNODIC_MONTH_DAYS = 29.530588853
    private const val DAY_MILLIS = 24L * 60L * 60L * 1000L
    private const val REFERENCE_NEW_MOON_MILLIS = 947182440000L

    /** The address whose days are held in [resultMap]; another address starts a new map. */
    var lastLatitudeHash = -1L

    /** Moon data per day start, for the address in [lastLatitudeHash]. */
    var resultMap = HashMap<Long, MoonPhaseData>()

    /** The principal phases of a month, keyed by the month's first instant in its zone. */
    val cache = HashMap<Long, List<MoonPhaseData>>()

    /**
     * The new moons, quarters and full moons between from and to, ascending. Each entry's time is
     * the start of its day in the zone, timeExactly the instant itself. The result is kept in
     * [cache] under the month of from.
     */
    fun getPhasesBetween(from: Long, to: Long, timeZone: TimeZone): List<MoonPhaseData> {
        val result = ArrayList<MoonPhaseData>()
        val synodicMillis = SYNODIC_MONTH_DAYS * DAY_MILLIS
        // k counts quarter months from the reference new moon; flooring whole months first makes
        // it start at the new moon at or before from. Example: from ten days after the reference
        // gives k = 0. The loop skips the reference new moon and the first quarter (day 7.38),
        // then adds the full moon at day 14.77 if it falls no later than to.
        var k = floor((from - REFERENCE_NEW_MOON_MILLIS) / synodicMillis) * 4
        while (true) {
            val instant = (REFERENCE_NEW_MOON_MILLIS + k / 4.0 * synodicMillis).toLong()
            // Both ends are inclusive; when to precedes from, the list is empty and is still
            // cached.
            if (instant > to) break
            if (instant >= from) {
                // k is a double and is negative for instants before the reference, so the
                // remainder is shifted into 0..3. Example: k = -3 gives 1, a first quarter.
                val name = when (((k % 4) + 4).toInt() % 4) {
                    0 -> MoonPhaseName.NEW_MOON
                    1 -> MoonPhaseName.FIRST_QUARTER
                    2 -> MoonPhaseName.FULL_MOON
                    else -> MoonPhaseName.THIRD_QUARTER
                }
                val position = getMoonPosition(instant / 1000L, timeZone)
                result.add(MoonPhaseData(dayStart(instant, timeZone), instant, name, position[0], position[1]))
            }
            k += 1
        }
        // A later call starting in the same month replaces this entry.
        cache[monthStart(from, timeZone)] = result
        return result
    }

    /** [age in days since the last new moon, lit fraction 0..1] at the given second. */
    fun getMoonPosition(seconds: Long, timeZone: TimeZone): DoubleArray {
        // Days since the reference new moon. Their remainder by the synodic month is the age,
        // moved into 0..29.53 when the instant precedes the reference.
        val days = (seconds * 1000L - REFERENCE_NEW_MOON_MILLIS) / DAY_MILLIS.toDouble()
        var age = days % SYNODIC_MONTH_DAYS
        if (age < 0) age += SYNODIC_MONTH_DAYS
        // The lit fraction follows a cosine of the cycle: age 0 gives 0, a quarter cycle (7.38
        // days) gives 0.5, and half a cycle (14.77 days) gives 1.
        val illumination = (1 - cos(2 * Math.PI * age / SYNODIC_MONTH_DAYS)) / 2
        return doubleArrayOf(age, illumination)
    }

    /** The moon at the given instant, as a day entry without a phase name yet. */
    fun getMoonPhase(time: Long, timeZone: TimeZone, isDayStart: Boolean): MoonPhaseData {
        val position = getMoonPosition(time / 1000L, timeZone)
        // isDayStart skips the truncation when the caller already holds a day start.
        val day = if (isDayStart) time else dayStart(time, timeZone)
        return MoonPhaseData(day, -1L, null, position[0], position[1])
    }

    /**
     * The name of a day between principal phases: the phase after the latest principal phase
     * before it, or from the moon's age when the list holds none before it.
     */
    fun getPhaseName(data: MoonPhaseData, phases: List<MoonPhaseData>): MoonPhaseName {
        // A principal phase on the same day has an equal time, so it does not count as before.
        val previous = phases.lastOrNull { it.time < data.time }?.phaseName
        return when (previous) {
            MoonPhaseName.NEW_MOON -> MoonPhaseName.WAXING_CRESCENT
            MoonPhaseName.FIRST_QUARTER -> MoonPhaseName.WAXING_GIBBOUS
            MoonPhaseName.FULL_MOON -> MoonPhaseName.WANING_GIBBOUS
            MoonPhaseName.THIRD_QUARTER -> MoonPhaseName.WANING_CRESCENT
            else -> nameFromAge(data.phaseValue)
        }
    }

    /**
     * Moonrise and moonset of a day, as entries whose time is the instant. Without the place's
     * coordinates they follow the mean lunar day: the moon rises about 50 minutes later each day
     * after rising with the sun (06:00) at new moon, and sets 12 h 25 min after rising.
     */
    fun getRiseAndSet(moonPhase: MoonPhaseData, timeZone: TimeZone): Pair<MoonPhaseData, MoonPhaseData> {
        val dayStart = dayStart(moonPhase.time, timeZone)
        val age = getMoonPosition(dayStart / 1000L, timeZone)[0]
        // Example: age 10 gives 360 + 504.7 minutes, so the moon rises at 14:24 and sets at 02:49
        // the next day. Age 25 passes a full day, wraps modulo DAY_MILLIS and rises at 03:01.
        val riseOffset = ((6.0 * 60 + age * 50.47) * 60_000).toLong() % DAY_MILLIS
        val rise = dayStart + riseOffset
        val set = rise + (12L * 60 + 25) * 60_000L
        return Pair(MoonPhaseData(rise, rise), MoonPhaseData(set, set))
    }

    fun getPhaseNameRes(name: MoonPhaseName): Int = when (name) {
        MoonPhaseName.NEW_MOON -> R.string.home_moon_new_moon
        MoonPhaseName.WAXING_CRESCENT -> R.string.home_moon_waxing_crescent
        MoonPhaseName.FIRST_QUARTER -> R.string.home_moon_first_quarter
        MoonPhaseName.WAXING_GIBBOUS -> R.string.home_moon_waxing_gibbous
        MoonPhaseName.FULL_MOON -> R.string.home_moon_full_moon
        MoonPhaseName.WANING_GIBBOUS -> R.string.home_moon_waning_gibbous
        MoonPhaseName.THIRD_QUARTER -> R.string.home_moon_third_quarter
        MoonPhaseName.WANING_CRESCENT -> R.string.home_moon_waning_crescent
    }

    /**
     * An entry without a name, such as one from getMoonPhase, is named from its age.
     */
    fun getMoonPhaseIcon(data: MoonPhaseData): Int = when (data.phaseName ?: nameFromAge(data.phaseValue)) {
        MoonPhaseName.NEW_MOON -> R.drawable.home_moon_new
        MoonPhaseName.WAXING_CRESCENT -> R.drawable.home_moon_waxing_crescent
        MoonPhaseName.FIRST_QUARTER -> R.drawable.home_moon_first_quarter
        MoonPhaseName.WAXING_GIBBOUS -> R.drawable.home_moon_waxing_gibbous
        MoonPhaseName.FULL_MOON -> R.drawable.home_moon_full
        MoonPhaseName.WANING_GIBBOUS -> R.drawable.home_moon_waning_gibbous
        MoonPhaseName.THIRD_QUARTER -> R.drawable.home_moon_third_quarter
        MoonPhaseName.WANING_CRESCENT -> R.drawable.home_moon_waning_crescent
    }

    fun loadMoonPhaseIcon(context: Context, iconRes: Int, imageView: ImageView) {
        imageView.setImageResource(iconRes)
    }

    /** The calendar's day written out in the user's locale, for example "Tuesday, 12 March 2024". */
    fun getCurrentTime(context: Context, calendar: Calendar): String {
        // getBestDateTimePattern arranges the skeleton's fields in the locale's order.
        val pattern = DateFormat.getBestDateTimePattern(java.util.Locale.getDefault(), "EEEEdMMMMyyyy")
        val format = java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault())
        // The formatter takes the calendar's zone, so the printed day matches the calendar rather
        // than the device.
        format.timeZone = calendar.timeZone
        return format.format(calendar.time)
    }

    private fun nameFromAge(age: Double): MoonPhaseName {
        val eighth = SYNODIC_MONTH_DAYS / 8
        // Each name covers an eighth of the cycle centred on its phase, hence the half-eighth
        // shift. Example: age 14.77 gives 4.5, index 4, FULL_MOON; age 28 gives 8.09, which wraps
        // to 0, NEW_MOON.
        val index = (((age + eighth / 2) / eighth).toInt()) % 8
        return MoonPhaseName.values()[index]
    }

    private fun dayStart(time: Long, timeZone: TimeZone): Long {
        val calendar = Calendar.getInstance(timeZone)
        calendar.timeInMillis = time
        // Clears the time fields in the given zone, which gives that day's local midnight as epoch
        // millis.
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    private fun monthStart(time: Long, timeZone: TimeZone): Long {
        val calendar = Calendar.getInstance(timeZone)
        // Starts from the day start so the time fields are already zero, then moves to day 1.
        calendar.timeInMillis = dayStart(time, timeZone)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        return calendar.timeInMillis
    }
}
