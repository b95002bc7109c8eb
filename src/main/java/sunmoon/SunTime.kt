/*
 * Pairs an instant with its fixed offset; the DateTime is built once, eagerly, when the object is
 * constructed.
 */
package sunmoon

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * A sunrise or sunset instant seen in the location's zone, given by its fixed offset.
 */
class SunTime(val timeMillis: Long, val offsetMillis: Int) {
    val dateTime: DateTime = DateTime(timeMillis, DateTimeZone.forOffsetMillis(offsetMillis))
}
