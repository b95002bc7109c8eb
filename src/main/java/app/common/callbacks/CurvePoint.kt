/*
 * Holds one column of a temperature curve and derives its control heights from its neighbours'
 * scaled values.
 */
package app.common.callbacks

/**
 * One column's point of a temperature curve. [value] is the temperature scaled to 0..1 within
 * the series, [label] its text. The curve enters the column at [startControl].first and leaves it
 * at [endControl].second, the heights it shares with the neighbour columns; [startControl].second
 * and [endControl].first bend it towards the value.
 */
class CurvePoint(val label: String) {
    var value: Float = 0f
    val startControl = ControlPair(0f, 0f)
    val endControl = ControlPair(0f, 0f)

    /**
     * Joins this point to its neighbours: the edges lie halfway to the previous and the next
     * value, the inner controls at this value.
     */
    fun updateControlPoints(previous: CurvePoint, next: CurvePoint) {
        // The neighbours' values must be set before this runs. Example: previous 0.2, this 0.6 and
        // next 1.0 give startControl (0.4, 0.6) and endControl (0.6, 0.8), so adjacent columns
        // meet at the same height.
        startControl.first = (previous.value + value) / 2f
        startControl.second = value
        endControl.first = value
        endControl.second = (value + next.value) / 2f
    }

    /** Two heights that the loader sets one by one. */
    class ControlPair(var first: Float, var second: Float)
}
