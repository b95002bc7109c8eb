/*
 * Loads the daily forecast for an address from the local weather store on viewModelScope and
 * publishes it through LiveData: the entity on weatherLiveData and a status code on
 * statusLiveData. Status 0 follows a publish or an unchanged entity, -1 means no entity was found,
 * and 1 reports a timeout. The 30-day entity is preferred, with the address's regular entity as a
 * fallback when its day list is null or empty. Days that start before today, at timeOffset, are
 * removed from the list in place before it is posted. The WeatherCallback methods start a new
 * load.
 */
package app.daily

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.callback.WeatherCallback
import app.weather.WeatherManager
import app.weather.db.WeatherDataStore
import app.weather.ui.BaseViewModel
import app.weather4.WeatherDataHelper
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.DataDay
import com.obralix.weathersdk.models.weather.WeatherEntity
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class DailyViewModel(context: Context) : BaseViewModel(), WeatherCallback {
    private val logTag: String = "HourlyViewModel"
    var timeOffset: Int = TimeZone.getDefault().rawOffset
    val addressLiveData: MutableLiveData<Address> = MutableLiveData()
    val weatherLiveData: MutableLiveData<WeatherEntity> = MutableLiveData()
    val statusLiveData: MutableLiveData<Int> = MutableLiveData()
    val locationProvider: WeatherDataHelper = WeatherDataHelper(context, this)
    val weatherRepository: WeatherDataStore = WeatherManager.getInstance().getDataStore(context)
    var addressId: Long = -1
    /**
     * When the loaded entity's id equals this value, the load posts status 0 and publishes
     * nothing.
     */
    var loadedWeatherId: Long = -1

    /**
     * Override methods from WeatherCallback
     * */
    override fun onWeatherLoaded(weatherId: Long, address: String) {
        loadDailyData(addressId)
    }

    override fun onWeatherError(weatherId: Long, address: String) {
        loadDailyData(weatherId)
    }

    override fun onWeatherTimeout(timeout: Long) {
        statusLiveData.postValue(1)
    }

    /**
     * Runs the store queries inside a coroutine on viewModelScope, so failures go to the inherited
     * exceptionHandler, and results are delivered with postValue.
     */
    fun loadDailyData(addressId: Long) {
        val scope = viewModelScope
        val weatherRepository = this.weatherRepository
        scope.launch(this.exceptionHandler) {
            // Get data from 30 days
            var weatherEntity: WeatherEntity? = weatherRepository.getDaily30DaysWeather(addressId)
            val dataDays = weatherEntity?.daily?.data
            if (dataDays.isNullOrEmpty()) {
                // Show default daily data (7 days)
                Log.e(logTag, "WeatherData30Days is NULL -> show default daily data 7 days")
                weatherEntity = weatherRepository.getWeatherEntityByAddressId(addressId)
            }
            if (weatherEntity != null) {
                val id = weatherEntity.id
                if (id != null && loadedWeatherId == id) {
                    statusLiveData.postValue(0)
                    // Data up to date
                    return@launch
                }
            }

            weatherEntity?.daily?.data?.also { dataDays ->
                val timeNow = System.currentTimeMillis()
                val offset: Int = this@DailyViewModel.timeOffset
                // DateTime.toCalendar keeps the fixed-offset zone, so the truncation below yields
                // local midnight at that offset. Example: at 22:30 UTC with an offset of 3,600,000
                // ms the local time is 23:30, and the result is 00:00 of that local day.
                val toDate: DateTime = DateTime(timeNow, DateTimeZone.forOffsetMillis(offset))
                val calendar: Calendar = toDate.toCalendar(Locale.getDefault())
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                val timeBeginOfDay: Long = calendar.timeInMillis
                // Remove all item before today
                val removeList = arrayListOf<DataDay>()
                for (time in dataDays) {
                    // Day times are in seconds and are multiplied by 1000 for the comparison; a
                    // day stamped exactly at local midnight is kept, one stamped a second earlier
                    // is removed.
                    if ((time.time * 1000 < timeBeginOfDay)) {
                        removeList.add(time)
                    }
                }
                dataDays.removeAll(removeList)
            }

            if (weatherEntity != null) {
                weatherLiveData.postValue(weatherEntity)
                statusLiveData.postValue(0)

            }
            // Status -1 is posted only when neither query returned an entity.
            if (weatherEntity == null) {
                statusLiveData.postValue(-1)

            }
        }
    }
}
