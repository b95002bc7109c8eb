package app.common.callbacks

/**
 * What the rain chart of one column draws: the chance of precipitation at the column's centre
 * and at its two edges (shared with the neighbour columns, so the curve runs on), the [amount]
 * and, as [precipitation], its share (0 to 1) of the series' largest amount, which fills the cup.
 */
class RainColumn(
    val probability: Float,
    val startProbability: Float,
    val endProbability: Float,
    val amount: Double,
    val precipitation: Float,
    val precipType: PrecipType
)
