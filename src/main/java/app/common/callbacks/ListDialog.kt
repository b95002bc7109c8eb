package app.common.callbacks

/**
 * One hour's point of the hourly temperature curve: the hour's [data] and the curve's height at
 * the column's left ([startX]) and right ([endX]) edge, scaled 0..1 within the series, halfway to
 * the neighbour hours.
 */
class ListDialog<T>(val data: T, val startX: Float, val endX: Float)
