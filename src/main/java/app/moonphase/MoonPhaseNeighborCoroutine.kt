/*
 * Finds the moon phases just before and after a given phase, and fills its previousPhase and
 * nextPhase links when they are unset. Each lookup cuts the phase time back to the start of its
 * month in the given time zone. It then reads that month's list from MoonPhase.cache and queries
 * the adjacent month when the time lies outside the cached list. The pair is posted to the view
 * model only when both neighbours are known.
 */
package app.moonphase

import com.obralix.weather.data.models.MoonPhaseData
import java.util.Calendar
import java.util.TimeZone

class MoonPhaseNeighborCoroutine(
    private val moonPhase: MoonPhaseData,
    private val timeZone: TimeZone,
    private val viewModel: MoonPhaseViewModel
) {
    operator fun invoke() {
        val currentDayPhase = moonPhase
        val timeZone = timeZone
        // A link already stored on the phase skips the lookup, and a cache miss for the month
        // leaves it null.
        var prev = currentDayPhase.previousPhase
        if (prev == null) {
            // Try in-memory cache first
            val cal = Calendar.getInstance(timeZone)
            cal.timeInMillis = currentDayPhase.time
            // Start of the month
            cal.set(Calendar.DAY_OF_MONTH, 1)
            cal.set(Calendar.HOUR_OF_DAY, 0)
            cal.set(Calendar.MINUTE, 0)
            cal.set(Calendar.SECOND, 0)
            cal.set(Calendar.MILLISECOND, 0)
            var curCalMonth = cal.timeInMillis

            prev = MoonPhase.cache[curCalMonth]?.let { prevMoonPhases ->
                // same month
                if (currentDayPhase.time > prevMoonPhases.first().time) {
                    prevMoonPhases.reversed().find { currentDayPhase.time > it.time }
                } else {
                    // check prev month
                    cal.add(Calendar.MONTH, -1)
                    // The range runs from the previous month's start to one millisecond before
                    // this month's start, and its last entry is the nearest earlier phase.
                    MoonPhase
                        .getPhasesBetween(cal.timeInMillis, curCalMonth - 1, timeZone)
                        .takeIf { it.isNotEmpty() }?.last()
                }
            }
            prev?.let { currentDayPhase.previousPhase = it }
        }

        var next = currentDayPhase.nextPhase
        if (next == null) {
            // check cache
            val cal = Calendar.getInstance(timeZone)
            cal.timeInMillis = currentDayPhase.time
            // Start of the month
            cal.set(Calendar.DAY_OF_MONTH, 1)
            cal.set(Calendar.HOUR_OF_DAY, 0)
            cal.set(Calendar.MINUTE, 0)
            cal.set(Calendar.SECOND, 0)
            cal.set(Calendar.MILLISECOND, 0)
            val curCalMonth = cal.timeInMillis

            next = MoonPhase.cache[curCalMonth]?.let { nextMoonPhases ->
                if (currentDayPhase.time < nextMoonPhases.last().time) {
                    nextMoonPhases.find { currentDayPhase.time < it.time }
                } else {
                    // check next month
                    cal.add(Calendar.MONTH, 1)
                    // From a March 1 start, the query covers April 1 to one millisecond before May
                    // 1, and its first entry is taken.
                    val nextMonthStart = cal.timeInMillis
                    cal.add(Calendar.MONTH, 1)
                    val nextEndMonth = cal.timeInMillis

                    MoonPhase
                        .getPhasesBetween(nextMonthStart, nextEndMonth - 1, timeZone)
                        .takeIf { it.isNotEmpty() }?.first()
                }
            }
            next?.let { currentDayPhase.nextPhase = it }
        }

        prev?.let { p -> next?.let { n -> viewModel.phaseTransitions.postValue(Pair(p, n)) } }

    }
}
