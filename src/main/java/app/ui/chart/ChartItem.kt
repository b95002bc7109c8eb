package app.ui.chart

import app.common.callbacks.PrecipType

/**
 * The rain of one column of a forecast chart: the chance of precipitation (0 to 1), its kind and
 * the expected amount (intensity) in the forecast's unit.
 */
class ChartItem(
    val probability: Float,
    val precipType: PrecipType,
    val precipitation: Double
)
