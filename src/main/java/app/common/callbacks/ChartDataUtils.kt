/*
 * Turns a series of chart items into per-column rain data, deriving each column's edges from its
 * neighbours so that adjacent columns join.
 */
package app.common.callbacks

import app.ui.chart.ChartItem

/**
 * Builds the per-column data of the forecast charts from a whole series.
 */
object ChartDataUtils {

    /**
     * The rain column of each item. Each column's edge probabilities are the means with its
     * neighbours (the first and last column keep their own value at the outer edge), and its cup
     * level is its amount over the series' largest amount (0 when nothing falls at all).
     */
    fun buildRainAmountScale(items: List<ChartItem>): ArrayList<ChartState<ChartItem>> {
        // An empty list gives 0 here and an empty result.
        val maxAmount = items.maxOfOrNull { it.precipitation } ?: 0.0
        val states = ArrayList<ChartState<ChartItem>>(items.size)
        for (i in items.indices) {
            val item = items[i]
            val previous = if (i > 0) items[i - 1].probability else item.probability
            val next = if (i < items.size - 1) items[i + 1].probability else item.probability
            // Example: probabilities 20, 40, 60 with amounts 0, 1, 2 give max 2, levels 0, 0.5 and
            // 1, and edges 20/30, 30/50 and 50/60.
            val level = if (maxAmount > 0.0) (item.precipitation / maxAmount).toFloat() else 0f
            states.add(
                ChartState(
                    item,
                    RainColumn(
                        item.probability,
                        (previous + item.probability) / 2f,
                        (item.probability + next) / 2f,
                        item.precipitation,
                        level,
                        item.precipType
                    )
                )
            )
        }
        return states
    }
}
