/*
 * Holds the address shown on the radar screen and a unit-change signal as LiveData for
 * RadarFragment, which registers this view model with EventBus. Addresses are loaded by id off the
 * main thread and reloaded when current-location data changes for the same id. The EventBus
 * subscription ends in onCleared.
 */
package app.radar

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.events.DialogEvent
import app.events.EventSettings
import app.events.LayoutChangeMessage
import app.events.AddressEvent
import app.events.AddressEventType
import app.weather.WeatherManager
import app.weather.ui.BaseViewModel
import com.obralix.weather.BaseApplication
import com.obralix.weathersdk.models.Address
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RadarViewModel : BaseViewModel() {
    val addressLiveData = MutableLiveData<Address>()
    val unitLiveData = MutableLiveData<Unit>()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: LayoutChangeMessage) {
        if (messageEvent.type === DialogEvent.UNIT_SETTING_CHANGED) {
            val data = messageEvent.data
            if (data is ArrayList<*>) {
                val arrayList = data as Iterable<*>
                // Only a unit change whose data list includes TEMPERATURE_FORMAT_CHANGED fires
                // unitLiveData; other setting changes are ignored.
                if (arrayList.contains(EventSettings.TEMPERATURE_FORMAT_CHANGED)) {
                    unitLiveData.postValue(Unit)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeatherMessageEvent(messageEvent: AddressEvent) {
        if (messageEvent.type === AddressEventType.CURRENT_LOCATION_DATA_CHANGED) {
            addressLiveData.value?.also {
                // Reloads only when the event is for the address already loaded; with no address
                // loaded yet, nothing happens.
                if (it.id?.toLong() == messageEvent.addressId) {
                    BaseApplication.instance?.apply {
                        getAddress(this, it.id!!.toLong())
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        if (EventBus.getDefault()?.isRegistered(this) == true) {
            EventBus.getDefault()?.unregister(this)
        }
    }


    fun getAddress(context: Context, addressId: Long) {
        // Ids of 0 or below, such as the -1 default from the fragment, load nothing. A null lookup
        // result also posts nothing, so the previous address stays.
        if (addressId > 0) {
            viewModelScope.launch(ioDispatcher) {
                WeatherManager.getInstance().getDataStore(context).getAddressById(addressId)?.also {
                    addressLiveData.postValue(it)
                }
            }
        }
    }
}
