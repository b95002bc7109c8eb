/*
 * Keeps the location and time zone for the air quality detail screen, requests AQI data for them
 * from the AirQualityModules singleton and receives the replies through the GetAQIDataListener
 * callbacks. Each accepted result is stored in aqiData, posted to aqiLiveData together with the
 * loading flag, and followed by a PollutantHistoryCoroutine launch for the pollutant saved in
 * AppPreferences.aqiKey. Cached data is shown at most once, before the live reply. The view model
 * takes itself off the module's callbacks when it is cleared.
 */
package airquality.detail

import androidx.core.util.Pair
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.clicks.WeatherUtils
import app.prefs.AppPreferences
import app.weather.ui.BaseViewModel
import com.obralix.weather.BaseApplication
import com.weather.airquality.AirQualityModules
import com.weather.airquality.GetAQIDataListener
import com.weather.airquality.helper.AirQualityTestData
import com.weather.airquality.models.aqi.AqiAllData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.TimeZone

class AirQualityViewModel : BaseViewModel(), GetAQIDataListener {

    internal var latitude: Double = 0.0
    internal var longitude: Double = 0.0
    internal var locationId: Long = 0
    internal var cityName: String? = null
    /**
     * Raw offset in milliseconds, without daylight saving, until the screen sets a location's
     * offset; it is passed along with every AQI request.
     */
    internal var timeZoneOffset: Int = TimeZone.getDefault().rawOffset
    internal var pendingCacheShow = true
    internal var loading = false
    /**
     * Set when the screen was opened from the home page's more button.
     */
    internal var fromMore = false

    /**
     * The first value is the loading flag at the time of posting; the second is the data, or null
     * after a location error.
     */
    val aqiLiveData = MutableLiveData<Pair<Boolean, AqiAllData?>>()
    @JvmField var aqiData: AqiAllData? = null

    @JvmField val trendLiveData = MutableLiveData<Pair<String, ArrayList<Pair<Long, Float>>>>()

    override fun onGetLocationError(ex: Throwable) {
        aqiLiveData.value = Pair(loading, null)
    }

    override fun onPreShowWithCacheData(data: AqiAllData?) {
        // Only the first cache callback counts, and the flag is cleared even when that cache is
        // null, so a null first cache means no cache is ever shown.
        if (!pendingCacheShow) return
        pendingCacheShow = false
        data?.let { onGetLocationSuccess(it) }
    }

    override fun onCleared() {
        super.onCleared()
        AirQualityModules.getInstance().removeCallback(this)
    }

    fun fetchAqiDetail(isEnableApiStitching: Boolean): Boolean {
        // With the default locationId of 0 no request is made and the caller gets false.
        if (locationId <= 0) return false
        if (AirQualityModules.getInstance().isEnableTestMode) {
            BaseApplication.instance?.let {
                val address = WeatherUtils.getActiveAddress(it, locationId)
                // In test mode the request also carries a test model built from the active
                // address; the model is null when no address is found.
                val model = address?.takeIf { AirQualityModules.getInstance().isEnableTestMode }?.let {
                    AirQualityTestData.Model(
                        it.addressName, it.city,
                        it.shortName, it.country, it.latitude,
                        it.longitude
                    )
                }
                AirQualityModules.getInstance().getAQIDetailByLocationId(
                    latitude,
                    longitude,
                    timeZoneOffset,
                    isEnableApiStitching,
                    model,
                    this
                )
            }
        } else {
            AirQualityModules.getInstance().getAQIDetailByLocationId(
                latitude,
                longitude,
                timeZoneOffset,
                isEnableApiStitching,
                this
            )
        }
        return true
    }

    override fun onGetLocationSuccess(data: AqiAllData?) {
        // Null data replaces only an empty state, so a failed reply after a good one keeps the old
        // data and posts nothing.
        if (data != null || aqiData == null) {
            aqiData = data
            aqiLiveData.value = Pair(loading, data)
            AppPreferences.getInstance().apply {
                // Reloads the history chart for the pollutant last chosen through loadAqiHistory.
                viewModelScope.launch(
                    exceptionHandler,
                    block = PollutantHistoryCoroutine(this@AirQualityViewModel, aqiKey, null) as suspend CoroutineScope.() -> Unit
                )
            }
        }
    }

    /**
     * Shows the history of another pollutant (a PollutantType): remembers it as the one to reload
     * with each update and posts its chart points.
     */
    fun loadAqiHistory(pollutantType: String) {
        // Saved so that each later successful update reloads this pollutant rather than the
        // earlier one.
        AppPreferences.getInstance().aqiKey = pollutantType
        viewModelScope.launch(
            exceptionHandler,
            block = PollutantHistoryCoroutine(this, pollutantType, null) as suspend CoroutineScope.() -> Unit
        )
    }
}
