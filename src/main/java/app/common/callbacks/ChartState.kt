package app.common.callbacks

/**
 * One column of a forecast chart: its [item] and the [rain] chart drawn for it, which
 * [ChartDataUtils.buildRainAmountScale] works out from the whole series.
 */
class ChartState<T>(val item: T, val rain: RainColumn)
