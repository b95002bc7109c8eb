/*
 * Holds the state of one pager page and drives its loading. setAddressId reads the address and its
 * stored weather on the io dispatcher, and fetchWeatherData asks WeatherDataHelper for fresh data.
 * The WeatherCallback methods report back by address id, and after a load the stored weather is
 * read again and air quality is requested. Results reach the page only through LiveData, posted so
 * that background threads may set them. init registers with the preferences helper and EventBus,
 * and onCleared unregisters both, empties the handler and detaches the fetchers.
 */
package app.home.pager

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.callback.WeatherCallback
import app.events.DialogEvent
import app.events.LayoutChangeMessage
import app.prefs.AppPreferences
import app.toasts.AppLogger
import app.weather.WeatherManager
import app.weather.db.WeatherDataStore
import app.weather.ui.BaseViewModel
import app.weather4.WeatherDataHelper
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity
import com.weather.airquality.AirQualityModules
import com.weather.airquality.GetAQIDataListener
import com.weather.airquality.models.aqi.AqiAllData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The data of one weather page: its address, the weather stored for it, the air quality and the
 * loading state (1 while a request runs, 0 when it ended, -1 after an error). The weather is read
 * from the database first and then requested again through WeatherDataHelper, which keeps cached
 * data younger than 30 minutes.
 */
class WeatherPageViewModel(context: Context) : BaseViewModel(), WeatherCallback, GetAQIDataListener {

    /**
     * Every use of the constructor's context goes through applicationContext, and the context
     * itself is never stored, so no activity context is kept.
     */
    @JvmField
    val addressRepository: WeatherDataStore = WeatherManager.getInstance().getDataStore(context.applicationContext)

    @JvmField
    var currentAddress: Address? = null

    @JvmField
    var currentWeather: WeatherEntity? = null

    @JvmField
    val addressLiveData = MutableLiveData<Address>()

    @JvmField
    val weatherLiveData = MutableLiveData<WeatherEntity>()

    @JvmField
    val aqiLiveData = MutableLiveData<AqiAllData?>()

    @JvmField
    val loadingLiveData = MutableLiveData<Int>()

    /** Posted true when the customize screen saved a new order or visibility of the sections. */
    @JvmField
    val layoutChangedLiveData = MutableLiveData<Boolean>()

    /** Posted when a widget background preference changes, so the widget carousel redraws. */
    @JvmField
    val updateLiveData = MutableLiveData<Unit>()

    /**
     * -1 means no address yet. The callbacks compare their id with this, so results for any other
     * address are dropped.
     */
    var addressId = -1L
    var isAutoRefresh = false
    /**
     * Bound to the main looper. onCleared removes all its pending work, so nothing posted runs
     * after the model is gone.
     */
    @JvmField val refreshHandler = Handler(Looper.getMainLooper())

    private val weatherFetcher = WeatherDataHelper(context.applicationContext, this)
    private val preferencesHelper: PreferencesHelper
    /**
     * Held in a field so that the same instance can be unregistered in onCleared.
     */
    private val widgetPreferenceListener = WidgetPreferenceListener(this)

    init {
        // Creates the shared AppPreferences when none exists yet, so the !! below holds.
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        preferencesHelper = AppPreferences.instance!!.getPreferencesHelper(context.applicationContext)
        preferencesHelper.registerPreferenceListener(widgetPreferenceListener)
        // Subscribes onLayoutChanged. onCleared unregisters it, since EventBus keeps its
        // subscribers referenced.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLayoutChanged(event: LayoutChangeMessage) {
        // Other message types are ignored.
        if (event.type == DialogEvent.CHANGE_LAYOUT_HOME) {
            layoutChangedLiveData.postValue(true)
        }
    }

    /**
     * Points the page at an address. With reload, or for a new id, the address and its stored
     * weather are read again and a fresh request is started.
     */
    fun setAddressId(addressId: Long, reload: Boolean) {
        // For example, calling setAddressId(5, false) twice starts one load, while setAddressId(5,
        // true) always starts another.
        if (!reload && addressId == this.addressId) return
        this.addressId = addressId
        @Suppress("UNCHECKED_CAST")
        val update = WeatherPageAddressUpdate(this, addressId, null) as suspend CoroutineScope.() -> Unit
        // WeatherPageAddressUpdate runs as the coroutine body on ioDispatcher, so its database
        // reads stay off the main thread.
        viewModelScope.launch(ioDispatcher, block = update)
    }

    /** Requests the weather of the given address, or of the page's address when null. */
    fun fetchWeatherData(address: Address?) {
        // With no address passed and none loaded, nothing is requested and no callback follows.
        val target = address ?: currentAddress ?: return
        viewModelScope.launch(mainDispatcher) {
            // The request carries the address id, which the callbacks get back and compare with
            // addressId.
            weatherFetcher.getWeatherData(target.latitude, target.longitude, target.id, false)
        }
    }

    /** Pull-to-refresh: the weather is requested again, then the air quality. */
    fun refresh(address: Address?) {
        // State 1 is set before the request. Loading ends with 0 or -1 from the callbacks.
        loadingLiveData.postValue(1)
        fetchWeatherData(address)
    }

    fun loadAirQuality() {
        val address = currentAddress ?: return
        val weather = currentWeather
        // Air quality needs the weather's time offset, so it waits until onWeatherLoaded has set
        // currentWeather.
        if (weather == null) {
            AppLogger.debug("IGNORE request AirQuality when has no weather data")
            return
        }
        val offset = weather.offsetMillis
        // Results come back through this model's GetAQIDataListener methods.
        AirQualityModules.getInstance().getAQIDetailByLocationId(address.latitude, address.longitude, offset, null, this)
    }

    override fun onWeatherLoaded(value: Long, str: String?) {
        // Late results for an address the page has already left are dropped.
        if (value != addressId) return
        viewModelScope.launch(ioDispatcher) {
            // Reads the stored weather for the id again. A missing row leaves currentWeather as it
            // was, yet loading still ends with 0.
            addressRepository.getWeatherEntityByAddressId(value)?.let {
                currentWeather = it
                weatherLiveData.postValue(it)
            }
            loadingLiveData.postValue(0)
            // Runs after currentWeather is set, so the air quality request uses the weather just
            // read, or the older one when the row was missing.
            loadAirQuality()
        }
    }

    override fun onWeatherError(value: Long, str: String?) {
        if (value != addressId) return
        AppLogger.debug("WeatherPage error $value: $str")
        // State -1 tells observers that the request failed for this address.
        loadingLiveData.postValue(-1)
    }

    override fun onWeatherTimeout(value: Long) {
        if (value != addressId) return
        // A timeout keeps the state at 1, so loading still shows instead of an error.
        loadingLiveData.postValue(1)
    }

    override fun onPreShowWithCacheData(dataResult: AqiAllData?) {
        // A missing cache posts nothing, so the air quality last shown stays until the live result
        // arrives.
        if (dataResult != null) {
            aqiLiveData.postValue(dataResult)
        }
    }

    override fun onGetLocationSuccess(aqiData: AqiAllData?) {
        aqiLiveData.postValue(aqiData)
    }

    override fun onGetLocationError(throwable: Throwable?) {
        // On failure observers get null, the same value as a successful result that carries no
        // data.
        aqiLiveData.postValue(null)
    }

    override fun onCleared() {
        super.onCleared()
        // The null token removes every pending callback and message of the handler.
        refreshHandler.removeCallbacksAndMessages(null)
        preferencesHelper.unregisterPreferenceListener(widgetPreferenceListener)
        // Detaching here, and removing the air quality callback next, keeps both sources from
        // calling a cleared model.
        weatherFetcher.detachCallback()
        AirQualityModules.getInstance().removeCallback(this)
        EventBus.getDefault().unregister(this)
    }
}
