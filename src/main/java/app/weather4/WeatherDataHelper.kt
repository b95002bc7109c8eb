/*
 * Decides whether an address's weather can be served from the local store or must be fetched, and
 * reports the outcome through weatherCallback. getWeatherData rejects the 0,0 coordinate.
 * requestWeather then checks the stored entity's age, language and position. A fresh match yields
 * onWeatherLoaded; otherwise onWeatherTimeout is sent and a GetWeatherDataCoroutine is launched on
 * DataManager2's scope. detachCallback removes the callback from DataManager2 and clears it, after
 * which requests stop at the null checks.
 */
package app.weather4

import android.content.Context
import android.location.Location
import android.text.TextUtils
import android.util.Log
import api.callback.WeatherCallback
import app.toasts.AppLogger
import app.toasts.PrefsHelper
import app.weather.WeatherManager
import app.weather.utils.CityUtils
import app.weather3.RequestCallback
import kotlinx.coroutines.launch
import kotlin.math.abs

class WeatherDataHelper(
    @JvmField var context: Context,
    callback: WeatherCallback?
) {

    /**
     * Cache lifetime in milliseconds: 30 * 60 * 1000 = 1,800,000, which is thirty minutes.
     */
    var mCacheDataTime: Long = 30 * 60 * 1000

    @JvmField
    var dataSource: RequestCallback<WeatherCallback>? = null
    @JvmField
    var weatherCallback: WeatherCallback? = null
    var logTag = "GetWeatherDataHelper"

    @JvmField
    val weatherManager: WeatherManager
    @JvmField
    val mUseLanguageInRequest: Boolean

    init {
        // Read once at construction, so a later change to the manager's setting does not affect
        // this helper.
        mUseLanguageInRequest = WeatherManager.getInstance().useLanguageInRequest

        weatherCallback = callback
        weatherManager = WeatherManager.getInstance()
        weatherManager.init(context)
    }

    /**
     * Start getting weather data; the result is reported to the callback.
     */
    fun getWeatherData(latitude: Double, longitude: Double, addressId: Long, isReload: Boolean) {
        // Only the exact pair 0.0, 0.0 is rejected; a point with just one zero coordinate goes on
        // to the request.
        if (latitude == 0.0 && longitude == 0.0) {
            if (weatherCallback != null) {
                weatherCallback!!.onWeatherError(addressId, "latitude == 0 && longitude == 0")
            }
            return
        }
        requestWeather(latitude, longitude, addressId, isReload)
    }

    /**
     * Request data from server
     */
    private fun requestWeather(latitude: Double, longitude: Double, addressId: Long, isReload: Boolean) {
        // Without a database session, no cache can be read and no fetch is started; an error is
        // reported instead.
        if (weatherManager.daoSession == null) {
            if (weatherCallback != null) {
                weatherCallback!!.onWeatherError(addressId, "Error")
            }
            return
        }

        val address = weatherManager.dataStore.getAddressById(addressId)
        if (address != null) {
            val weatherEntity = address.weatherEntity
            if (weatherEntity != null && weatherEntity.currently != null) {
                // Stored data can be reused only if it has current conditions and is still within
                // mCacheDataTime; every other case falls through to a fetch.
                if (isDataNotExpired(weatherEntity.updated)) {
                    val cachePlace = Location("")
                    cachePlace.latitude = address.latitude
                    cachePlace.longitude = address.longitude

                    val dataPlace = Location("")
                    dataPlace.latitude = weatherEntity.latitude
                    dataPlace.longitude = weatherEntity.longitude
                    // Check language
                    val currentLanguage = CityUtils.getLanguageCode(context)
                    val isIgnoreCheckLanguage = context.packageManager.hasSystemFeature("android.hardware.type.watch")
                    // A language mismatch forces a fetch. This applies only when languages are in
                    // use (the manager setting is on or the entity has a language) and the device
                    // is not a watch.
                    if ((mUseLanguageInRequest || !TextUtils.isEmpty(weatherEntity.language)) &&
                        !TextUtils.equals(currentLanguage, weatherEntity.language) &&
                        !isIgnoreCheckLanguage
                    ) {
                        AppLogger.info("Get weather data - Different language:\ncurrentLanguage: $currentLanguage - weatherEntity language: ${weatherEntity.language}")
                    } else if (cachePlace.distanceTo(dataPlace) < 5000f || TextUtils.equals(
                            PrefsHelper.getString(
                                context,
                                "LAST_REQUEST_WEATHER_DATA_LOCATION",
                                ""
                            ), "${cachePlace.latitude}_${cachePlace.longitude}"
                        )
                    ) {
                        /**
                         * Do not get weather data when:
                         * - if the current coordinates of the device have not changed more than 5km.
                         * - if the target city does not change.
                         * Use the data in the local DB
                         */
                        Log.d(logTag, "Use data in DB for addressId: $addressId")
                        if (weatherCallback != null) {
                            weatherCallback!!.onWeatherLoaded(addressId, "")
                        }
                        return
                    } else {
                        // Reached when the address is 5000 m or more from where the data was
                        // fetched and the saved last-request key differs from this address's
                        // latitude_longitude, for example 10.5_106.7.
                        AppLogger.info("\n---\nMust refresh weather data when distanceTo > 5km : ${cachePlace.distanceTo(dataPlace)}\n---")
                    }
                }
            }
        }
        if (weatherCallback == null) {
            return
        }

        weatherCallback!!.onWeatherTimeout(addressId)
        Log.d(logTag, "getWeatherData -> fetch new data for addressId: $addressId")
        // Fetch new data
        val dataManager = DataManager2.getInstance()
        // The coroutine holds the callback, so detachCallback must later remove it from
        // DataManager2.
        val task = GetWeatherDataCoroutine(
            context,
            dataManager,
            addressId,
            weatherCallback!!,
            latitude,
            longitude,
            isReload
        )
        dataManager.scope.launch(block = task)
    }

    /**
     * check data income from database is expired or not
     */
    fun isDataNotExpired(timeInMillis: Long): Boolean {
        AppLogger.debug("\n$logTag | isDataNotExpired - mCacheDataTime: $mCacheDataTime")
        // Because of abs, a timestamp in the future also counts as fresh: data stamped 10 minutes
        // ahead is treated the same as data that is 10 minutes old.
        return abs(System.currentTimeMillis() - timeInMillis) < mCacheDataTime
    }

    fun detachCallback() {
        if (weatherCallback == null) {
            return
        }

        val dataManager = DataManager2.getInstance()
        val task = RemoveAllCallbacksCoroutine(dataManager, weatherCallback!!)
        dataManager.scope.launch(block = task)
        weatherCallback = null
    }
}
