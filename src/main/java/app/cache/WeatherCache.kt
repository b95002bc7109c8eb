package app.cache

import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity

/**
 * The address and weather the ongoing notification last showed, kept so the notification can be
 * posted again (after a settings change or a style switch) without waiting for a new fetch.
 */
object WeatherCache {
    @Volatile
    var address: Address? = null

    @Volatile
    var weatherEntity: WeatherEntity? = null
}
