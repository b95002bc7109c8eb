package app.time2

import androidx.datastore.preferences.protobuf.l0_2

import app.math.MathUtils

// Durations are stored as a Long: nanoseconds shifted left by one (low bit 0),
// or milliseconds shifted left by one with the low bit set.
fun Int.toDuration(unit: DurationUnit): Long =
        if (unit <= DurationUnit.SECONDS) l0_2.a(this.toLong(), unit, DurationUnit.NANOSECONDS) shl 1 else this.toLong().toDuration(unit)

/**
 * Result is a tagged Long: a low bit of 0 means nanoseconds, 1 means milliseconds.
 */
fun Long.toDuration(unit: DurationUnit): Long {
    // Largest value in the given unit that can still be held as nanoseconds
    val maxInUnit = l0_2.a(4611686018426999999L, DurationUnit.NANOSECONDS, unit)
    if (-maxInUnit <= this && this <= maxInUnit) {
        return l0_2.a(this, unit, DurationUnit.NANOSECONDS) shl 1
    }
    // Too large for nanoseconds: fall back to clamped milliseconds
    val millis = DurationUnit.MILLISECONDS.timeUnit.convert(this, unit.timeUnit)
    // Clamping first keeps the shift from overflowing: 4611686018427387903 shl 1 plus 1 is
    // 9223372036854775807, the Long maximum.
    return (MathUtils.clamp(millis, -4611686018427387903L, 4611686018427387903L) shl 1) + 1L
}
