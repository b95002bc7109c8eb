/*
 * Static helpers, callable from Java as plain static methods, that delegate to Kotlin's roundToInt
 * and roundToLong.
 */
package numbers

import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Rounds converted temperatures and other unit values to whole numbers for display; halves round
 * up, e.g. 2.5 gives 3 and -2.5 gives -2.
 */
object TemperatureConverter {

    /**
     * NaN throws IllegalArgumentException; values beyond the Int range clamp to Int.MIN_VALUE or
     * Int.MAX_VALUE.
     */
    @JvmStatic
    fun roundToInt(value: Double): Int = value.roundToInt()

    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()

    @JvmStatic
    fun roundToLong(value: Double): Long = value.roundToLong()
}
