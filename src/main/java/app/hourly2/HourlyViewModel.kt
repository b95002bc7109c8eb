/*
 * Holds the address, weather and status LiveData for the hourly screen, and receives weather
 * callbacks from the WeatherDataHelper it creates with itself as the callback.
 */
package app.hourly2

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.weather.ui.BaseViewModel
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity
import kotlinx.coroutines.launch
import api.callback.WeatherCallback
import app.weather.db.WeatherDataStore
import app.weather4.WeatherDataHelper
import app.weather.WeatherManager

class HourlyViewModel(context: Context) : BaseViewModel(), WeatherCallback {
    @JvmField
    val repository: WeatherDataStore
    @JvmField
    val provider: WeatherDataHelper
    @JvmField
    val weatherLiveData: MutableLiveData<WeatherEntity?> = MutableLiveData<WeatherEntity?>()
    var address: Address? = null
    val addressLiveData: MutableLiveData<Address?> = MutableLiveData<Address?>()
    @JvmField
    val statusLiveData = MutableLiveData<Int?>()
    @JvmField
    var timeOfDay: Long = -1
    var addressId: Long = -1


    init {
        this.provider = WeatherDataHelper(context, this)
        this.repository = WeatherManager.getInstance().getDataStore(context)
    }

    override fun onWeatherLoaded(addressId: Long, service: String?) {
        // address is set by GetHourlyData. Until then, load callbacks are ignored, and no status
        // is posted.
        if (this.address != null) {
            viewModelScope.launch(this.ioDispatcher) {
                WeatherSuccessJob(
                    this@HourlyViewModel,
                    addressId, null
                ).invokeSuspend(Unit)
            }

            this.statusLiveData.postValue(0)
        }
    }

    override fun onWeatherError(addressId: Long, service: String?) {
        // An error is posted for any address id, while a timeout is posted only for the current
        // address.
        this.statusLiveData.postValue(-1)
    }

    override fun onWeatherTimeout(addressId: Long) {
        if (address?.id == addressId) {
            this.statusLiveData.postValue(1)
        }
    }
}
