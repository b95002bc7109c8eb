/*
 * Turns WeatherCallback's three events into one onGetWeatherOnline call. Loaded and error look up
 * the stored weather by the id they receive, and timeout does nothing. A subclass therefore sees a
 * single call per finished load, with whatever entity the data store holds for that address.
 */
package weather

import api.callback.WeatherCallback
import app.weather.WeatherManager
import com.obralix.weather.BaseApplication
import com.obralix.weathersdk.models.weather.WeatherEntity

/**
 * A WeatherCallback that hands on the weather stored for the address once a load ends, loaded or
 * not. The load's start (onWeatherTimeout, sent before a fetch) is ignored.
 */
abstract class BaseWeatherCallback : WeatherCallback {

    /**
     * @param entity the stored weather of the address; null when there is none.
     * @param isRefresh true when new data was fetched, false when the stored data was still
     * valid or the load failed.
     */
    abstract fun onGetWeatherOnline(isSuccessful: Boolean, entity: WeatherEntity?, isRefresh: Boolean)

    override fun onWeatherLoaded(value: Long, str: String) {
        // The refresh flag comes from str.isNotEmpty(), so it depends only on whether the loaded
        // string has any characters.
        onGetWeatherOnline(true, storedWeather(value), str.isNotEmpty())
    }

    override fun onWeatherError(value: Long, str: String) {
        // An error still passes the stored weather, so older data can be shown; the refresh flag
        // is always false here.
        onGetWeatherOnline(false, storedWeather(value), false)
    }

    override fun onWeatherTimeout(value: Long) {
    }

    private fun storedWeather(addressId: Long): WeatherEntity? {
        // If the application instance is missing, no lookup is possible and null is passed on as
        // though nothing were stored.
        val context = BaseApplication.instance ?: return null
        return WeatherManager.getInstance().getDataStore(context).getWeatherEntityByAddressId(addressId)
    }
}
