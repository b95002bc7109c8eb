/*
 * Stores each non-null weather on the daily screen and hands its days to the list.
 */
package app.daily

import com.obralix.weathersdk.models.weather.WeatherEntity

/**
 * Observes the weather of the daily screen (kind 0): keeps it, takes its time zone and shows its
 * days.
 */
class WeatherObserver(private val fragment: DailyFragment, private val kind: Int) : (WeatherEntity?) -> Unit {
    override fun invoke(weather: WeatherEntity?) {
        // A null value keeps the previous weather.
        if (weather == null) return
        fragment.weather = weather
        fragment.timeZoneOffset = weather.offsetMillis
        // Missing daily data gives an empty list; the copy gives the fragment its own list.
        fragment.setDailyData(ArrayList(weather.daily?.data ?: emptyList()))
    }
}
