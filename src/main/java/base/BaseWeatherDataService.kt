/*
 * Keeps one address and its weather current for a foreground notification service. onCreate shows
 * a placeholder notification built by the subclass and listens for the subclass's refresh action.
 * initData takes the first address from getAddressList, hands it and any stored weather to the
 * subclass, and then either detects the device location or asks WeatherDataHelper for fresh data.
 * Weather results, whether they succeed or fail, are re-read from WeatherDataStore and passed to
 * onWeatherUpdated. currentAddress is the state these callbacks share, and initDependencies must
 * run first because every helper is null until then.
 */
package base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import api.callback.WeatherCallback
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.data.models.ForegroundNotification
import com.obralix.weather.services.DailyNotificationService
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity
import app.news.RemoteConfigManager
import app.weather.WeatherManager
import app.weather.db.WeatherDataStore
import kotlinx.coroutines.launch
import app.language.LanguageHelper
import app.weather2.DetectLocationHelper
import app.weather2.ResultListener
import app.toasts.AppLogger as Logger
import app.notification.ServiceNotificationWrapper
import app.prefs.AppPreferences
import app.weather4.WeatherDataHelper

abstract class BaseWeatherDataService : WidgetHost(), WeatherCallback, ResultListener {

    /**
     * This is 1,800,000 ms. initDependencies hands it to the helper as mCacheDataTime on each
     * call.
     */
    private val refreshInterval = 30 * 60 * 1000L // 30 minutes

    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only the subclass's own refresh action triggers the refresh broadcast and the
            // self-stop.
            if (intent?.action == getRefreshAction()) {
                broadcastRefreshAndStop()
            }
        }
    }

    private var localRepository: WeatherDataStore? = null
    private var locationUpdater: WeatherDataHelper? = null
    private var weatherRefresher: DetectLocationHelper? = null
    private var currentAddress: Address? = null
    private var currentWeather: WeatherEntity? = null

    protected lateinit var mNotificationWrapper: ServiceNotificationWrapper
    protected lateinit var mPreferencesHelper: PreferencesHelper
    protected lateinit var mForegroundNotification: ForegroundNotification
    private var initialized = false

    // ---------- abstract hooks for subclasses ----------
    protected abstract fun onAddressUpdated(address: Address)
    /**
     * onWeatherUpdated is called from ioScope coroutines, whereas initData posts onAddressReady
     * and onWeatherReady to mainScope.
     */
    protected abstract fun onWeatherUpdated(address: Address, weatherEntity: WeatherEntity)
    protected abstract fun createForegroundNotification(): ForegroundNotification
    protected open fun getRefreshAction(): String = ""
    open fun onWeatherReady(address: Address, weatherEntity: WeatherEntity) {
    }

    open fun onAddressReady(address: Address) {
    }

    /**
     * This reads mForegroundNotification, so onCreate must build that first.
     */
    protected open fun showDefaultForegroundNotification() {
        Logger.log("Show default foreground notification")
        mNotificationWrapper.showNotification(
            mForegroundNotification.title,
            mForegroundNotification.content
        )
    }

    protected abstract fun getAddressList(): List<Address?>?
    protected abstract fun onNoAddressAvailable()

    // ---------- weather callbacks ----------
    override fun onDone() {
        // Requests weather for the address kept by initData or onElapsed, and does nothing if no
        // address is held. Requests are silent for DailyNotificationService.
        currentAddress?.let {
            requestWeatherUpdate(
                address = it,
                isSilent = this@BaseWeatherDataService is DailyNotificationService
            )
        }
    }

    /**
     * The data string is ignored. The entity is re-read from the store by addressId and paired
     * with currentAddress, and nothing is delivered if either one is missing.
     */
    override fun onWeatherLoaded(addressId: Long, data: String) {
        ioScope.launch {
            val address = currentAddress ?: return@launch
            val weatherEntity = localRepository?.getWeatherEntityByAddressId(addressId) ?: return@launch
            currentWeather = weatherEntity
            onWeatherUpdated(address, weatherEntity)
        }
    }

    override fun onWeatherTimeout(addressId: Long) {}
    /**
     * Errors take the same path as success, so the subclass still receives whatever weather the
     * store already holds for that id.
     */
    override fun onWeatherError(addressId: Long, data: String) {
        ioScope.launch {
            val address = currentAddress ?: return@launch
            val weatherEntity = localRepository?.getWeatherEntityByAddressId(addressId) ?: return@launch
            currentWeather = weatherEntity
            onWeatherUpdated(address, weatherEntity)
        }
    }

    override fun onCreate() {
        super.onCreate()
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        mPreferencesHelper = AppPreferences.instance!!.getPreferencesHelper(this)
        // showDefaultForegroundNotification uses both the wrapper and the notification, so both
        // are created before it runs.
        mNotificationWrapper = ServiceNotificationWrapper(this, null)
        mForegroundNotification = createForegroundNotification()
        showDefaultForegroundNotification()

        // A registration failure is swallowed so that startup continues. onDestroy likewise
        // ignores a failure to unregister.
        try {
            LocalBroadcastManager.getInstance(this)
                .registerReceiver(refreshReceiver, IntentFilter(getRefreshAction()))
        } catch (_: Exception) {
        }

        initialized = true
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver)
        } catch (_: Exception) {
        }

        // Detaching stops the helpers from calling back into a destroyed service.
        locationUpdater?.detachCallback()
        weatherRefresher?.removeCallback(this)
    }

    open fun initData() {
        // The store and helpers must exist first, because the null-safe calls below are skipped
        // without them.
        initDependencies()

        ioScope.launch {
            // currentAddress is assigned even when the list is empty or null, and the check at the
            // end relies on this.
            val address = getAddressList()?.firstOrNull().also { currentAddress = it }
            if (address != null) {
                mainScope.launch {
                    onAddressReady(address)
                }

                // Stored weather is delivered at once, before any refresh finishes.
                val weatherEntity = localRepository?.getWeatherEntityByAddressId(address.id)
                if (weatherEntity != null) {
                    mainScope.launch {
                        onWeatherReady(address, weatherEntity)
                    }
                }

                if (address.isCurrentAddress) {
                    val context = this@BaseWeatherDataService.applicationContext
                    if (RemoteConfigManager.instance == null) {
                        RemoteConfigManager.instance = RemoteConfigManager()
                    }
                    val canDetectLocation = RemoteConfigManager.instance!!.isBackgroundLocationEnabled &&
                        PreferencesHelper.isBackgroundLocationEnabled(context)
                    // Detection runs when the remote flag and the user setting both allow
                    // background location, or when the address is the default current location,
                    // and the service passes itself as both arguments. Otherwise the stored
                    // coordinates are fetched directly.
                    if (canDetectLocation || address.isDefaultCurrentLocation) {
                        // Detect the current location before loading its weather
                        weatherRefresher?.detectCurrentLocation(this@BaseWeatherDataService, this@BaseWeatherDataService)
                    } else {
                        requestWeatherUpdate(address, this@BaseWeatherDataService is DailyNotificationService)
                    }
                } else {
                    requestWeatherUpdate(address, this@BaseWeatherDataService is DailyNotificationService)
                }
            }

            // No address available
            if (currentAddress == null) {
                // This runs on the IO thread, inside the same coroutine.
                onNoAddressAvailable()
            }
        }
    }

    override fun onElapsed(elapsed: Long) {
        // The stored current address replaces currentAddress and is refreshed. If the store has
        // not been created yet or holds no current address, nothing happens.
        if (mPreferencesHelper.isCurrentLocationEnabled) {
            localRepository?.getCurrentAddress()?.let { address ->
                currentAddress = address
                onAddressReady(address)
                requestWeatherUpdate(
                    address = address,
                    isSilent = this@BaseWeatherDataService is DailyNotificationService
                )
            }
        } else {
            initData()
        }
    }

    // ---------- helpers ----------
    fun initDependencies() {
        // Each dependency is created once and then kept, so repeated calls only reset the cache
        // time.
        if (localRepository == null) {
            localRepository = WeatherManager.getInstance().getDataStore(this)
        }
        if (locationUpdater == null) {
            locationUpdater = WeatherDataHelper(this, this).also {
                it.logTag = javaClass.simpleName
            }
        }
        if (weatherRefresher == null) {
            weatherRefresher = DetectLocationHelper.getInstance(this)
        }
        locationUpdater?.mCacheDataTime = refreshInterval
    }

    fun requestWeatherUpdate(address: Address, isSilent: Boolean) {
        locationUpdater?.let {
            // Before every request, the language is applied again and the helper's context is
            // reset to this service.
            LanguageHelper.applyLanguage(this)
            it.context = this
        }

        locationUpdater?.getWeatherData(
            address.latitude,
            address.longitude,
            address.id,
            isSilent
        )
    }
}
