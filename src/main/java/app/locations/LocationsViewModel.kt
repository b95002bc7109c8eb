/*
 * Serves the manage-locations screen: it publishes the active addresses and steps through those
 * that have no weather data. loadAddresses rebuilds pendingDeleteStack, and deleteNextAddress pops
 * one address at a time and launches DeleteNextAddressJob on ioDispatcher. Each weather success or
 * error callback calls deleteNextAddress again, so statusLiveData settles only when the queue is
 * empty. The class registers on EventBus in init and unregisters in onCleared, and address-list
 * events trigger loadAddresses. DeleteAddressJob sets shouldNotifyAddress,
 * isCurrentLocationEnabled and isFavoriteEnabled, and removeAddress and loadAddresses read them
 * and then reset them.
 */
package app.locations

import android.content.Context
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.clicks.AppHelper
import app.events.AddressEvent
import app.events.AddressEventType
import app.savedstate.DebugLog
import app.notify.RealtimeNotificationChannel
import app.prefs.AppPreferences
import app.realtime.aqi.NotificationType
import app.realtime.aqi.RealtimeNotifier
import app.weather.WeatherManager
import app.weather.db.WeatherDataStore
import app.weather.ui.BaseViewModel
import app.widget2.WidgetUtils
import app.weather4.WeatherDataHelper
import api.callback.WeatherCallback
import com.obralix.weather.BaseApplication
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper
import com.obralix.weathersdk.models.Address
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Collections
import java.util.Stack

class LocationsViewModel(context: Context) : BaseViewModel(), WeatherCallback {

    /**
     * Set by loadAddresses, while weatherAddressesLiveData is set after weather loads or on a
     * FORCED_GET_NEW_WEATHER_DATA event.
     */
    val addressListLiveData = MutableLiveData<ArrayList<Address>>()
    val deleteStateLiveData = MutableLiveData<Boolean>()
    val weatherAddressesLiveData = MutableLiveData<ArrayList<Address>>()
    val statusLiveData = MutableLiveData<Int>() // -1 failed, 0 success, 1 loading

    val weatherUpdater: WeatherDataHelper = WeatherDataHelper(context, this)
    /**
     * Addresses that lack weather data, arranged so that pop returns them in list order.
     */
    val pendingDeleteStack = Stack<Address>()
    val preferences: PreferencesHelper = AppPreferences.getInstance().getPreferencesHelper(context)
    val database: WeatherDataStore = WeatherManager.getInstance().getDataStore(context)
    var isEventListening = false
    /**
     * When true, removeAddress prunes realtime ids and loadAddresses calls replaceAddressId.
     */
    var shouldNotifyAddress = false
    /**
     * Tells removeAddress to drop the id from dailyNotificationAddressIds; loadAddresses resets
     * it.
     */
    var isCurrentLocationEnabled = false
    /**
     * Tells removeAddress to drop the id from tomorrowNotificationAddressIds; loadAddresses resets
     * it.
     */
    var isFavoriteEnabled = false
    /**
     * While true, loadAddresses skips replaceAddressId; loadAddresses clears it afterwards, so the
     * next load does the replacement.
     */
    var isDeletingAddress = false
    /**
     * While true, each loaded weather result posts FORCED_GET_NEW_WEATHER_DATA; deleteNextAddress
     * clears it once the queue is empty.
     */
    var needsForcedRefresh = false

    init {
        isEventListening = true
        // Greenrobot EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onWeatherLoaded(addressId: Long, addressName: String?) {
        weatherAddressesLiveData.value = getActiveAddresses()

        if (needsForcedRefresh) {
            // This view model also subscribes to that event, so it ends up refreshing
            // weatherAddressesLiveData again.
            EventBus.getDefault().post(AddressEvent(AddressEventType.FORCED_GET_NEW_WEATHER_DATA))
        }

        // If a queued address remains, its job starts and the status is left unchanged.
        if (!deleteNextAddress()) {
            statusLiveData.value = 0
        }
    }

    override fun onWeatherError(addressId: Long, errorMessage: String?) {
        // With an empty queue, deleteNextAddress first sets 0 and then this line overrides it to
        // -1.
        if (!deleteNextAddress()) {
            statusLiveData.value = -1
        }
    }

    override fun onWeatherTimeout(addressId: Long) {
        // While the status is 1, loadAddresses does not start the queue.
        statusLiveData.value = 1
    }

    /**
     * MAIN delivery lets the handler set LiveData values directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeatherEvent(messageEvent: app.events.AddressEvent) {
        if (!isEventListening) return

        when (messageEvent.type) {
            AddressEventType.ADDRESS_LIST_CHANGED,
            AddressEventType.DISABLE_CURRENT_LOCATION,
            AddressEventType.DELETE_ADDRESS -> {
                deleteStateLiveData.value = true
                loadAddresses()
                BaseApplication.instance?.let { WidgetUtils.refreshAllWidgets(it) }
            }
            AddressEventType.FORCED_GET_NEW_WEATHER_DATA -> {
                weatherAddressesLiveData.value = getActiveAddresses()
            }
            else -> {}
        }
    }

    override fun onCleared() {
        super.onCleared()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Detaching, together with unregistering, stops callbacks from reaching a cleared view
        // model.
        weatherUpdater.detachCallback()
    }

    /**
     * Prunes the deleted id from stored id lists and cancels its notifications. The warning list
     * is always pruned, and the other lists only when their flags are set.
     */
    fun removeAddress(address: com.obralix.weathersdk.models.Address) {
        val id: Long = address.id

        Log.i("WeatherWarningHelper", "On Location deleted $id")
        val warningPreferences = AppPreferences.getInstance().preferencesHelper
        warningPreferences?.let {
            val currentIds = it.getBadWeatherWarningAddressIds()
            if (currentIds != null) {
                // Writes a new list rather than mutating the returned one; an absent id leaves the
                // contents unchanged, but the list is still written back.
                val newIds = ArrayList(currentIds)
                newIds.remove(id)
                it.setBadWeatherWarningAddressIds(newIds)
            }
        }

        // Cancel the warning notifications of the deleted address
        Log.d("WeatherWarningHelper", "removeAllNotificationByAddressId = $id")
        BaseApplication.instance?.let { ctx ->
            val notificationManager = NotificationManagerCompat.from(ctx)
            WeatherWarningHelper.cancelNotification(ctx, id, 11102)
            WeatherWarningHelper.cancelNotification(ctx, id, 11104)
            WeatherWarningHelper.cancelNotification(ctx, id, 11105)
        }

        if (shouldNotifyAddress) {
            val realtimeId: Long = address.id
            DebugLog.d("On Location deleted $realtimeId")
            val realtimePreferences = AppPreferences.getInstance().preferencesHelper
            if (realtimePreferences != null) {
                val currentIds = realtimePreferences.getRealtimeAddressIds()
                if (currentIds != null) {
                    val newIds = ArrayList(currentIds)
                    newIds.remove(realtimeId)
                    realtimePreferences.setRealtimeAddressIds(newIds)
                }
                val context = realtimePreferences.context
                val addressIds = listOf(realtimeId)
                // Calls sendNotifications once per NotificationType entry, each time with a list
                // holding only the deleted id.
                for (type in NotificationType.entries) {
                    RealtimeNotificationChannel(context).sendNotifications(addressIds, type)
                }
            }
        }

        if (isCurrentLocationEnabled) {
            preferences.dailyNotificationAddressIds?.let { ids ->
                val list = ArrayList(ids).apply { remove(address.id) }
                preferences.dailyNotificationAddressIds = list
            }
        }

        if (isFavoriteEnabled) {
            preferences.tomorrowNotificationAddressIds?.let { ids ->
                val list = ArrayList(ids).apply { remove(address.id) }
                preferences.tomorrowNotificationAddressIds = list
            }
        }
    }

    fun loadAddresses() {
        viewModelScope.launch(mainDispatcher) {
            val addresses = getActiveAddresses()

            // An empty result returns early, so the flags and the old pendingDeleteStack entries
            // are left untouched.
            if (addresses.isEmpty()) {
                addressListLiveData.value = addresses
                return@launch
            }

            // Captured before saveDefaultAddress, so replaceAddressId receives the id as it was
            // before that call; currentAddress is looked up afterwards and is null if no address
            // matches.
            val previousAddressId = preferences.currentAddressId
            AppHelper.saveDefaultAddress(addresses)

            val currentAddress = addresses.find { address ->
                address.id == preferences.currentAddressId
            }

            if (shouldNotifyAddress) {
                BaseApplication.instance?.let { context ->
                    if (!isDeletingAddress) {
                        RealtimeNotifier.replaceAddressId(context, currentAddress, previousAddressId)
                        shouldNotifyAddress = false
                    }
                }
            }

            // A completed load ends any deletion in progress, so the per-deletion flags and the
            // queue start over.
            isCurrentLocationEnabled = false
            isFavoriteEnabled = false
            isDeletingAddress = false
            pendingDeleteStack.clear()

            // Queue the addresses that have no weather data yet
            for (address in addresses) {
                if (address.weatherEntity == null && !pendingDeleteStack.contains(address)) {
                    pendingDeleteStack.add(address)
                }
            }

            // For example, A, B and C are pushed in that order, so C would pop first; reversing
            // the stack makes pop return A, then B, then C.
            if (pendingDeleteStack.size > 1) {
                Collections.reverse(pendingDeleteStack)
            }

            addressListLiveData.value = addresses

            // A status of 1 means a request is already in flight, so the queue waits.
            if (statusLiveData.value != 1) {
                deleteNextAddress()
            }

        }
    }

    /**
     * getAddresses(true) is filtered to the current-location entry plus active addresses and
     * returned in a fresh list.
     */
    fun getActiveAddresses(): ArrayList<com.obralix.weathersdk.models.Address> {
        return ArrayList(database.getAddresses(true).filter { address ->
            address.isCurrentAddress || address.isActive
        })
    }

    /**
     * Returns true when a job was launched. Returns false when the queue is empty, after clearing
     * needsForcedRefresh and setting the status to 0.
     */
    fun deleteNextAddress(): Boolean {
        if (pendingDeleteStack.isNotEmpty()) {
            val address = pendingDeleteStack.pop()
            viewModelScope.launch(ioDispatcher) {
                DeleteNextAddressJob(this@LocationsViewModel, address).execute()
            }
            return true
        }

        if (needsForcedRefresh) {
            needsForcedRefresh = false
        }

        statusLiveData.value = 0
        return false
    }

    /**
     * Deletes the address confirmed in the delete dialog; runs on the IO dispatcher.
     */
    fun deleteAddress(address: Address) {
        DeleteAddressJob(this, address).execute()
    }

    /**
     * Set while the weather of addresses is fetched again.
     */
    var isReloading = false

    /**
     * Addresses whose weather waits to be fetched again.
     */
    val pendingAddresses = ArrayList<Address>()

    /**
     * Fetches the weather of each address again; the results arrive through onWeatherLoaded.
     */
    fun reloadWeather(addresses: List<Address>) {
        for (address in addresses) {
            weatherUpdater.getWeatherData(address.latitude, address.longitude, address.id, true)
        }
        // Cleared as soon as the loop has issued every request; nothing here waits for
        // onWeatherLoaded.
        isReloading = false
    }
}
