package app.chart

/**
 * The value a home detail tile charts. A tile's tag holds one of these names; the popup picks its
 * chart from [chartKind], the trend fill from [fillColorHex] and the value suffix from [postFix]
 * (trend) or [unit] (weather index). The order matters: the popup title picks its unit label by
 * ordinal (2 pressure, 3 precipitation, 6 wind speed, 7 and 9 degrees, 8 visibility).
 *
 * UV and wind direction come as [WeatherIndexEntry] rows with a status text, which only the list
 * shows; amounts and percentages are bars from zero; the rest are trend lines.
 */
enum class ChartType2(
    val chartKind: ChartKind,
    val fillColorHex: Long,
    val postFix: String,
    val unit: String
) {
    UV(ChartKind.LIST, 0xFFFFB300, "", ""),
    WIND_DIRECTION(ChartKind.LIST, 0xFF26A69A, "", "°"),
    PRESSURE(ChartKind.TREND, 0xFF7E57C2, "", ""),
    PRECIPITATION(ChartKind.WEATHER_INDEX, 0xFF1E88E5, "", ""),
    OZONE(ChartKind.TREND, 0xFF8D6E63, "DU", "DU"),
    HUMIDITY(ChartKind.WEATHER_INDEX, 0xFF29B6F6, "%", "%"),
    WIND_SPEED(ChartKind.TREND, 0xFF66BB6A, "", ""),
    WIND_CHILL(ChartKind.TREND, 0xFFEF5350, "°", "°"),
    VISIBILITY(ChartKind.TREND, 0xFF78909C, "", ""),
    DEW_POINT(ChartKind.TREND, 0xFF26C6DA, "°", "°"),
    CLOUD_COVER(ChartKind.WEATHER_INDEX, 0xFF90A4AE, "%", "%"),
    RAIN_PROBABILITY(ChartKind.WEATHER_INDEX, 0xFF42A5F5, "%", "%");

    /** How the popup draws the series: as a list of values, a trend line or an index chart. */
    enum class ChartKind {
        LIST,
        TREND,
        WEATHER_INDEX
    }
}
