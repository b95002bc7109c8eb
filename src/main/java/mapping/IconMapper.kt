package mapping

/**
 * Maps the forecast icon names of the weather data ("clear-day", "rain", ...) to the weather
 * states of app.states.WeatherStates: 1 clear, 2 wind, 3 cloudy, 4 partly cloudy, 5 rain, 6 fog,
 * 7 hazy, 8 thunderstorm, 9 snow, 10 sleet, 11 hail, 12 tornado, negative for night.
 */
object IconMapper {
    /**
     * hour (0..23, local to the location) decides day or night for names that do not say it;
     * "-day" and "-night" names keep their own. alwaysDay keeps the day form whatever the hour.
     * An unknown or empty name gives clear (1 or -1).
     */
    @JvmStatic
    fun mapIcon(hour: Int, icon: String?, alwaysDay: Boolean): Int {
        val name = icon?.lowercase() ?: ""
        val state = when {
            name.startsWith("clear") -> 1
            name.startsWith("partly-cloudy") -> 4
            name.startsWith("cloudy") -> 3
            name.startsWith("wind") -> 2
            name.startsWith("rain") -> 5
            name.startsWith("fog") -> 6
            name.startsWith("hazy") || name.startsWith("haze") -> 7
            name.startsWith("thunderstorm") -> 8
            name.startsWith("snow") -> 9
            name.startsWith("sleet") -> 10
            name.startsWith("hail") -> 11
            name.startsWith("tornado") -> 12
            else -> 1
        }
        val isNight = when {
            alwaysDay -> false
            name.endsWith("-night") -> true
            name.endsWith("-day") -> false
            else -> hour < 6 || hour >= 18
        }
        return if (isNight) -state else state
    }
}
