/*
 * A single linear step with no clamping; a fraction of 2 moves base by twice the distance from
 * target to from.
 */
package transport

/**
 * Moves [base] by the distance from [from] to [target], scaled by [fraction]:
 * interpolate(0.5, 0.9, 0.25, 0.9) pulls 0.9 a quarter of the way towards 0.5, giving 0.8.
 */
object Interpolator {
    fun interpolate(target: Float, from: Float, fraction: Float, base: Float): Float {
        return base + (target - from) * fraction
    }
}
