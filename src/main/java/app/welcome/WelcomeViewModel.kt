package app.welcome

import android.content.Context
import android.content.Intent
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.events.DialogEvent
import app.news.RemoteConfigManager
import app.prefs.AppPreferences
import app.theme.WeatherIconMapper
import app.toasts.AppLogger
import app.weather.ui.BaseViewModel
import app.weather.WeatherManager
import app.weather.db.WeatherDataStore
import app.weather2.DetectLocationHelper
import app.weather2.ResultListener
import app.weather4.WeatherDataHelper
import api.callback.WeatherCallback
import app.widget2.WidgetUtils
import com.obralix.weather.BaseApplication
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.services.OngoingNotificationService
import com.obralix.weathersdk.models.Address
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Makes sure a current-location address exists, detects it, and fetches weather once when none is
 * stored. Weather callbacks are ignored.
 */
class WelcomeViewModel(
    context: Context
) : BaseViewModel(), ResultListener, WeatherCallback {

    val preferencesHelper: PreferencesHelper =
        (AppPreferences.instance ?: AppPreferences().also { AppPreferences.instance = it }).getPreferencesHelper(context)
    val addressRepository: WeatherDataStore = WeatherManager.getInstance().getDataStore(context)
    val locationHelper = DetectLocationHelper.getInstance(context)
    val locationDetector: WeatherDataHelper = WeatherDataHelper(context, this)

    /**
     * Drops the EventBus registration and both listener references, so a cleared instance receives
     * no more callbacks.
     */
    override fun onCleared() {
        super.onCleared()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        locationHelper?.removeCallback(this)
        locationDetector.detachCallback()
    }

    override fun onDetectLocationSuccess(addressId: Long) {
        viewModelScope.launch(ioDispatcher) {
            val address = addressId.let { addressRepository.getAddressById(it) }

            if (address != null) {
                // Check whether current address changes
                if (address.isActive.not() && preferencesHelper.isCurrentLocationEnabled) {
                    addressRepository.activateCurrentAddress() // Set active for current address
                    refreshNotificationState()
                } else if (address.isActive && preferencesHelper.isCurrentLocationEnabled.not()) { // Disable address
                    addressRepository.disableCurrentAddress() // Disable for current address
                    refreshNotificationState()
                }

                // Get weather data when none is stored yet
                viewModelScope.launch(ioDispatcher) {
                    val addressId = address.id
                    val weatherDb = addressRepository.getWeatherEntityByAddressId(addressId)

                    if (weatherDb == null) {
                        locationDetector.getWeatherData(address.latitude, address.longitude, addressId, false)
                    }
                }
            }
        }
    }

    override fun onWeatherLoaded(addressId: Long, weatherData: String?) {
        // Noop
    }

    override fun onDone() {
        // Noop
    }

    override fun onWeatherError(addressId: Long, errorMessage: String?) {
        // Noop
    }

    override fun onWeatherTimeout(addressId: Long) {
        // Noop
    }

    fun init() {
        // Init data first
        viewModelScope.launch(ioDispatcher) {
            val currentAddress = addressRepository.getCurrentAddress()

            // An address with a null or empty name counts as not yet located, so detection runs.
            if (currentAddress == null || currentAddress.addressName == null || currentAddress.addressName.isEmpty()) {
                if (currentAddress == null) {
                    // Make sure user location has an address
                    val daoSession = addressRepository.daoSession
                    // Without a daoSession no row is inserted, but detection still starts.
                    if (daoSession != null) {
                        // Placeholder current address: inactive, empty name, coordinates 0.0/0.0.
                        val newAddress = Address().apply {
                            priority = 1
                            isCurrentAddress = true
                            isActive = false
                            updated = System.currentTimeMillis()
                            created = System.currentTimeMillis()
                            addressName = ""
                            setLatitude(0.0)
                            setLongitude(0.0)
                        }
                        daoSession.addressDao.insert(newAddress)
                    }
                }

                locationHelper.detectCurrentLocation(locationHelper.context, this@WelcomeViewModel)
            } else {
                viewModelScope.launch(ioDispatcher) {
                    val addressId = currentAddress.id
                    val weatherDb = addressRepository.getWeatherEntityByAddressId(addressId)

                    if (weatherDb == null) {
                        locationDetector.getWeatherData(currentAddress.latitude,
                            currentAddress.longitude,
                            addressId,
                            false)
                    }
                }
            }
        }

        // init can run again on the same instance. This check prevents a second register, which
        // EventBus rejects.
        if (EventBus.getDefault().isRegistered(this).not()) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFirebaseLoadStateEvent(event: DialogEvent) {
        if (event == DialogEvent.FIREBASE_FETCH_SUCCESS) {
            // Init default theme
            if (RemoteConfigManager.instance == null) {
                RemoteConfigManager.instance = RemoteConfigManager()
            }
            // Falls back to theme 1 when remote config is unavailable. The Long value is narrowed
            // to Int.
            val defaultRemoteConfigThemeId =
                RemoteConfigManager.instance!!.remoteConfig?.getLong("default_theme_id")?.toInt() ?: 1

            AppLogger.log("setDefaultTheme - ThemeId: $defaultRemoteConfigThemeId")
            WeatherIconMapper.setTheme(defaultRemoteConfigThemeId)
            // The theme is set first, then subscribers are told to apply the background, then
            // widgets are redrawn.
            EventBus.getDefault().post(DialogEvent.APPLY_BACKGROUND_THEME)

            BaseApplication.instance?.let {
                WidgetUtils.refreshAllWidgets(it)
            }
        }
    }

    companion object {
        @JvmStatic
        fun refreshNotificationState() {
            BaseApplication.instance?.let { ctx ->
                if (AppPreferences.instance == null) {
                    AppPreferences.instance = AppPreferences()
                }
                if (AppPreferences.instance!!.getPreferencesHelper(ctx).isOngoingNotificationEnabled) {
                    OngoingNotificationService.start(ctx)
                } else {
                    val intent = Intent("ACTION_STOP_ONGOING_NOTIFICATION")
                    LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent)
                }
                WidgetUtils.refreshAllWidgets(ctx)
            }
        }
    }
}
