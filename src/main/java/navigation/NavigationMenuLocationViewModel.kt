/*
 * Loads the drawer's location list and keeps it current. loadData reads every saved address with
 * its stored weather on the IO dispatcher. A new list goes to dataLiveData together with the home
 * address id, while changed weather goes to statusLiveData. Address events from the EventBus
 * choose between the two, and the preference listener reports a new home address through
 * addressLiveData. onCleared removes both the preference and the EventBus listeners, so a cleared
 * model stops reacting.
 */
package navigation

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.events.AddressEvent
import app.events.AddressEventType
import app.prefs.AppPreferences
import app.weather.WeatherManager
import app.weather.db.WeatherDataStore
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.data.models.WeatherData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Data of the drawer's location list: the saved addresses with their weather
 * ([dataLiveData]: the list and the id of the address the home screen shows), the address the
 * home screen shows ([addressLiveData]) and the weather updates ([statusLiveData]).
 */
class NavigationMenuLocationViewModel(context: Context) : ViewModel() {

    /**
     * The app's settings, which hold the address the home screen shows.
     */
    val repository: PreferencesHelper = AppPreferences.getInstance().getPreferencesHelper(context)
    /**
     * The store the addresses and their weather are read from.
     */
    val weatherStore: WeatherDataStore = WeatherManager.getInstance().getDataStore(context)

    /**
     * The saved addresses with their weather, paired with the home address id read in the same
     * load.
     */
    val dataLiveData = MutableLiveData<Pair<List<WeatherData>, Long>>()
    /**
     * The same list without the id, used only to redraw it.
     */
    val statusLiveData = MutableLiveData<ArrayList<WeatherData>>()
    /**
     * The id of the address the home screen shows.
     */
    val addressLiveData = MutableLiveData<Long>()

    /**
     * Reports a change of the address the home screen shows.
     */
    val repositoryListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "PREF_HOME_SCREEN_ADDRESS_DISPLAYING") {
            // Only the home address key is reacted to.
            addressLiveData.postValue(repository.homeAddressId)
        }
    }

    /**
     * A changed address list is loaded again; new weather of a listed address redraws the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddressEvent(event: AddressEvent) {
        // Weather changes of any address, current location included, only redraw the list; every
        // other event type reloads it as a new list.
        when (event.type) {
            AddressEventType.WEATHER_DATA_CHANGED, AddressEventType.CURRENT_LOCATION_DATA_CHANGED ->
                loadData(false)
            else -> loadData(true)
        }
    }

    /**
     * Reads the saved addresses and their weather on IO: a new list goes to [dataLiveData],
     * otherwise the list is only redrawn through [statusLiveData].
     */
    fun loadData(listChanged: Boolean) {
        // Reads run on the IO dispatcher, so results are posted with postValue instead of set.
        viewModelScope.launch(Dispatchers.IO) {
            val data = ArrayList<WeatherData>()
            for (address in weatherStore.getAddresses(false)) {
                // Each entry pairs an address with the weather stored under its id.
                data += WeatherData(address, weatherStore.getWeatherEntityByAddressId(address.id))
            }
            if (listChanged) {
                dataLiveData.postValue(data to repository.homeAddressId)
            } else {
                statusLiveData.postValue(data)
            }
        }
    }

    override fun onCleared() {
        // Without this, the preferences and the EventBus would still call a model that is gone.
        repository.unregisterPreferenceListener(repositoryListener)
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        super.onCleared()
    }

    /**
     * The model gets the application context, so it holds no activity.
     */
    class Factory(val context: Context) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            NavigationMenuLocationViewModel(context.applicationContext) as T
    }
}
