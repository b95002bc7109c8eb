/*
 * Day codes come from one table of names, and night is marked by a minus sign, decided by the name
 * or by the local hour. Every public mapping function forwards to mapIcon or to getIconCode, so a
 * change there affects them all. A null name counts as unknown.
 */
package app.icons

/**
 * Turns a weather icon name of the forecast ("clear-day", "rain", "partly-cloudy-night", ...) into
 * the app's weather code: 1 clear, 2 wind, 3 cloudy, 4 partly cloudy, 5 rain, 6 fog, 7 hazy,
 * 8 thunderstorm, 9 snow, 10 sleet, 11 hail, 12 tornado; negative for night.
 */
object IconMapper {

    /**
     * Night is from 18:00 to 05:59 at the place.
     */
    private fun isNightHour(hour: Int): Boolean = hour < 6 || hour >= 18

    /**
     * The day code of an icon name; 0 for an unknown or empty name.
     */
    @JvmStatic
    fun getIconCode(icon: String?): Int = when (icon) {
        "clear-day", "clear-night", "clear", "sunny" -> 1
        "wind", "windy" -> 2
        "cloudy", "overcast" -> 3
        "partly-cloudy-day", "partly-cloudy-night", "partly-cloudy" -> 4
        "rain", "drizzle", "showers" -> 5
        "fog", "mist" -> 6
        "hazy", "haze", "smoke", "dust" -> 7
        "thunderstorm", "storm" -> 8
        "snow" -> 9
        "sleet" -> 10
        "hail" -> 11
        "tornado" -> 12
        else -> 0
    }

    /**
     * Same as getIconCode.
     */
    @JvmStatic
    fun getIconId(icon: String?): Int = getIconCode(icon)

    /**
     * The code for an icon at the given local hour. "-night" names are always night. Other names
     * are night by the hour, unless nightByName is true, when only the name decides.
     */
    @JvmStatic
    fun mapIcon(hour: Int, icon: String?, nightByName: Boolean): Int {
        // An unknown name gives 0, and -0 is 0, so unknown icons stay 0 by day and by night.
        val code = getIconCode(icon)
        // For example, mapIcon(20, "rain", false) gives -5, mapIcon(20, "rain", true) gives 5, and
        // mapIcon(10, "clear-night", true) gives -1. "clear-day" at hour 20 with nightByName false
        // also gives -1, because the hour wins over a -day name. Any hour below 6, negative ones
        // included, and any from 18 up counts as night.
        val night = icon?.endsWith("-night") == true || (!nightByName && isNightHour(hour))
        return if (night) -code else code
    }

    /**
     * Same as mapIcon; the code a themed background shows.
     */
    @JvmStatic
    fun getWeatherStatus(hour: Int, icon: String?, nightByName: Boolean): Int = mapIcon(hour, icon, nightByName)

    /**
     * Same as mapIcon.
     */
    @JvmStatic
    fun getWeatherState(hour: Int, icon: String?, nightByName: Boolean): Int = mapIcon(hour, icon, nightByName)

    /**
     * Same as mapIcon.
     */
    @JvmStatic
    fun toIconCode(hour: Int, icon: String?, nightByName: Boolean): Int = mapIcon(hour, icon, nightByName)

    /**
     * Same as mapIcon.
     */
    @JvmStatic
    fun getIconRes(hour: Int, icon: String?, nightByName: Boolean): Int = mapIcon(hour, icon, nightByName)
}
