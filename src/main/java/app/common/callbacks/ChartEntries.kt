/*
 * Turns value points into chart columns, each scaled by the series maximum along with its
 * neighbours' heights.
 */
package app.common.callbacks

import app.hourly.ValuePoint

/**
 * The chart columns of a series of points: each column holds its own height and its neighbours'
 * as shares of the largest value (at least 1, so a series of zeros stays flat).
 */
fun ChartDataUtils.toChartEntries(points: List<ValuePoint>): ArrayList<DailyItem> {
    // Example: values 0, 2, 4 give max 4, so the middle column is 0, 0.5, 1; an empty list gives
    // an empty result.
    val max = maxOf(1f, points.maxOfOrNull { it.value } ?: 0f)
    val items = ArrayList<DailyItem>(points.size)
    for (i in points.indices) {
        val previous = points[if (i > 0) i - 1 else i].value
        val next = points[if (i < points.size - 1) i + 1 else i].value
        items.add(DailyItem(points[i], DailyItem.Column(previous / max, points[i].value / max, next / max, points[i].value)))
    }
    return items
}
