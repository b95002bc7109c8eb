/*
 * Loads the current address and its weather entity from the weather data store on ioDispatcher and
 * publishes them as a pair through weatherData. The view model registers with EventBus when
 * constructed and unregisters in onCleared. It reloads when the address list or current location
 * changes, or when weather data changes for the address last loaded. currentAddressId is written
 * by loadWeather and read by the event handler to filter those weather events.
 */
package app.weather.view

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.events.AddressEvent
import app.events.AddressEventType
import app.prefs.AppPreferences
import app.weather.WeatherManager
import app.weather.db.WeatherDataStore
import app.weather.ui.BaseViewModel
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WeatherViewModel(context: Context) : BaseViewModel() {

    private val preferencesHelper: PreferencesHelper
    private val weatherRepository: WeatherDataStore

    // Used to check whether an updated weather data to this address
    private var currentAddressId: Long

    val weatherData: MutableLiveData<Pair<Address, WeatherEntity>>

    init {
        // Creates the shared AppPreferences instance if none exists yet.
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val appPreferences: AppPreferences = AppPreferences.instance!!
        preferencesHelper = appPreferences.getPreferencesHelper(context)
        weatherRepository = WeatherManager.getInstance().getDataStore(context)

        weatherData = MutableLiveData()
        // Until a load stores a real address ID, a weather-change event matches only when it
        // carries -1.
        currentAddressId = -1

        // Checking first avoids registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }


    //region EVENT HANDLER - Handle event from EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeatherDataEvent(messageEvent: AddressEvent) {
        val type = messageEvent.type
        if (type === AddressEventType.WEATHER_DATA_CHANGED) {
            // For example, with currentAddressId 5, an event for address 7 is ignored and one for
            // address 5 triggers a reload.
            if (messageEvent.addressId == currentAddressId) {
                loadWeather()
            }
        } else if (type === AddressEventType.ADDRESS_LIST_CHANGED
            || type === AddressEventType.CURRENT_LOCATION_DATA_CHANGED
        ) {
            loadWeather()
        }
    }
    //endregion


    //region LIFECYCLE EVENT HANDLERS
    override fun onCleared() {
        super.onCleared()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
    //endregion


    //region LOAD DATA
    fun loadWeather() {
        // Uses postValue because this block runs on ioDispatcher, which may be off the main thread.
        viewModelScope.launch(ioDispatcher) {
            val address = weatherRepository.currentAddress
            // With no current address, nothing is posted and weatherData keeps its previous value.
            if (address != null) {
                currentAddressId = address.id
                weatherData.postValue(Pair(address, weatherRepository.getWeatherEntityByAddressId(address.id)))
            }
        }
        // Data returned from weatherData Live Data, handled in 'WeatherFragment.onViewCreated' function
    }
    //endregion

}
