package icons

import app.icons.DayIconMap
import com.obralix.weather.R
import mapping.IconMapper

/**
 * Weather icons and backgrounds of the home screen widgets and the notification views.
 */
object WeatherIconMapper {
    /**
     * 1002 is the custom background mode: the views then draw no weather picture (the
     * notification gets the transparent drawable, the widget the custom background).
     */
    @JvmStatic
    var backgroundMode = 0

    /**
     * The icon of the forecast icon name at the location's hour (0..23), from the day icon set.
     */
    @JvmStatic
    fun weatherIcon(hour: Int, icon: String?): Int {
        @Suppress("UNCHECKED_CAST")
        val icons = DayIconMap.icons as Map<Int, Int>
        return icons[IconMapper.mapIcon(hour, icon, false)] ?: R.drawable.weather_clear_day
    }

    /**
     * The background picture of a weather state. The app ships one picture for every state.
     */
    @JvmStatic
    fun backgroundImage(state: Int): Int {
        return R.drawable.background_default
    }

    /**
     * True when the background is a plain rounded rectangle in the primary colour rather than the
     * weather picture; only the custom background mode draws it.
     */
    @JvmStatic
    fun hasRoundedCorners(): Boolean {
        return backgroundMode == 1002
    }
}
