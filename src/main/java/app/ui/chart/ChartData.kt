package app.ui.chart

/**
 * What a forecast chart shows, column by column: the forecast [days] (days or hours), the
 * [temperatures] curve points and the [rainStates] of each column, all at the same index.
 */
class ChartData<T, T1, T2>(
    val days: List<T>,
    val temperatures: List<T1>,
    val rainStates: List<T2>
)
