/*
 * A timeline data point that also carries its chart type, position and status text.
 */
package app.chart

class WeatherIndexEntry(
    val weatherInfoIndexType: ChartType2,
    timestamp: Long, value: Double,
    val position: Int,
    val statusString: String
) : DataPoint(timestamp, value)
