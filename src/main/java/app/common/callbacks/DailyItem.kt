package app.common.callbacks

import app.hourly.ValuePoint

/**
 * One column of a value chart: its point and what the column draws.
 */
class DailyItem(val point: ValuePoint, val chartData: Column) {

    /**
     * The heights of the previous, this and the next column as shares of the series' largest
     * value (the first and last column repeat their own), and this column's value.
     */
    class Column(val previous: Float, val current: Float, val next: Float, val value: Float)
}
