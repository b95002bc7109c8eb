/*
 * Keeps the home screen's saved addresses, the focused address and that address's weather,
 * air-quality and warning data, publishing each through LiveData that is mostly posted from
 * background coroutines. getAllAddress loads addresses into the list and the id map and then picks
 * one to focus. focusAddress posts the cached weather and then either starts current-location
 * detection or asks WeatherDataHelper for fresh data. Weather, AQI, location and event-bus results
 * come back through the callback methods and are acted on only when their address id matches
 * focusedAddress. onCleared detaches the handler, listeners and callbacks that the view model
 * holds.
 */
package app.home

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.ContextExtensions
import app.clicks.PermissionHelper
import app.clicks.ViewFocusTask
import app.dialogs.TimeoutRunnable
import app.prefs.AppPreferences
import app.realtime.aqi.RealtimeNotificationScheduler
import app.toasts.AppLogger
import app.toasts.AndroidUtils
import app.toasts.PrefsHelper
import app.weather.WeatherManager
import app.weather.db.WeatherDataStore
import app.events.AddressEvent
import app.events.AddressEventType
import app.weather.ui.BaseViewModel
import app.weather.utils.CityUtils
import app.weather.utils.LocalCitiesInserter
import app.weather.warning.WarningBuilderTask
import app.weather.warning.WarningListChangedEvent
import app.weather.warning.WarningResultTask
import app.weather.warning.WarningScheduler
import app.weather2.DetectLocationHelper
import app.weather2.ResultListener
import app.weather4.WeatherDataHelper
import app.widget2.WidgetUtils
import api.callback.WeatherCallback
import com.blankj.utilcode.util.NetworkUtils
import com.obralix.weather.BaseApplication
import com.obralix.weather.data.local.preference.PreferencesHelper
import app.events.DialogEvent
import app.events.EventSettings
import app.events.LayoutChangeMessage
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.FamousCity
import com.obralix.weathersdk.models.FamousCityDao
import com.obralix.weathersdk.models.weather.WeatherEntity
import com.weather.airquality.AirQualityModules
import com.weather.airquality.GetAQIDataListener
import com.weather.airquality.helper.AirQualityTestData
import com.weather.airquality.models.aqi.AqiAllData
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements three callback interfaces and passes itself as the listener to DetectLocationHelper,
 * WeatherDataHelper and AirQualityModules, so their results arrive through the override methods
 * below.
 */
@SuppressLint("LogNotTimber")
class HomeViewModel(context: Context) : BaseViewModel(), ResultListener, WeatherCallback,
  GetAQIDataListener {

  val logTag = "HomeSingleViewModel"

  /**
   * Receives the same list instance that was passed to applyAddresses, not the internal addresses
   * copy.
   */
  val addressesLiveData = MutableLiveData<ArrayList<Address>>()
  /**
   * Holds the position of the focused address in addresses, or -1 when it is not in the list.
   */
  val currentIndexLiveData = MutableLiveData<Int>()
  val focusedAddressLiveData = MutableLiveData<Address>()
  val weatherLiveData = MutableLiveData<WeatherEntity?>()
  val aqiLiveData = MutableLiveData<AqiAllData?>()
  /**
   * Set to 0 when weather loads, -1 on a weather error and 1 on a timeout, each only for the
   * focused address.
   */
  val loadingStateLiveData = MutableLiveData<Int>()
  /**
   * Set to 101 while detection runs, to 200 by onElapsed and to 404 by onDone;
   * startDetectCurrentLocation reads it to avoid starting a second detection.
   */
  val fetchStatusLiveData = MutableLiveData<Int>()
  val settingsLiveData = MutableLiveData<ArrayList<EventSettings>?>()
  val firebaseReadyLiveData = MutableLiveData<Boolean>()
  val refreshingLiveData = MutableLiveData<Boolean>()
  /**
   * The first value is 1 when focusAddress clears the list and 2 when a WarningListChangedEvent
   * supplies warnings.
   */
  val warningsLiveData = MutableLiveData<Pair<Int, List<WarningMessage>>>()
  val dataReadyLiveData = MutableLiveData<Boolean>()

  /**
   * Carries the delayed TimeoutRunnable and ViewFocusTask posts; removeCallbacksAndMessages(null)
   * in onWeatherLoaded and onCleared drops every pending one.
   */
  private val mainHandler = Handler(Looper.getMainLooper())
  val addresses = ArrayList<Address>()
  /**
   * Rebuilt together with addresses by applyAddresses; associateBy keeps the last address when two
   * share an id.
   */
  private val addressById = HashMap<Long?, Address>()
  var focusedAddress: Address? = null
  private val currentLocationHelper = DetectLocationHelper.getInstance(context)
  var currentWeather: WeatherEntity? = null
  private val weatherFetcher = WeatherDataHelper(context, this)
  val addressRepository = WeatherManager.getInstance()
    .getDataStore(context.applicationContext)
  /**
   * Stored by startDetectCurrentLocation and reused by onElapsed as the useCurrent flag of
   * getAllAddress; onDone resets it to false.
   */
  private var isManualLocate = false
  /**
   * Cleared only when startWarningService actually starts, so onElapsed and onDone keep retrying
   * while notification permission is missing.
   */
  var needsWarningRestart = false
  @JvmField
  val preferencesHelper: PreferencesHelper

  /**
   * Property initializers and init blocks run in source order, so preferencesHelper is assigned
   * here before pendingAddressId and addressPrefListener are created; the AppPreferences singleton
   * is created on first use.
   */
  init {
    if (AppPreferences.instance == null) {
      AppPreferences.instance = AppPreferences()
    }
    val appPreferences = AppPreferences.instance!!
    preferencesHelper = appPreferences.getPreferencesHelper(context.applicationContext)
  }

  /**
   * -1 means no pending request; a positive id is consumed once by getAllAddress and then reset.
   */
  var pendingAddressId = -1L
  /**
   * Unregistered from preferencesHelper in onCleared.
   */
  val addressPrefListener = AddressPrefListener(this)

  /**
   * Performs two one-time seedings, each guarded by its own boolean preference: local cities for
   * the active current address's country, then famous cities parsed from a bundled file.
   */
  fun insertDefaultCities() {
    val currentAddress = addressRepository.activeCurrentAddress

    currentAddress?.let { address ->
      val countryCode = address.country_code
      val context = BaseApplication.instance

      if (context != null && !TextUtils.isEmpty(countryCode)) {
        try {
          if (!PrefsHelper.getBoolean(
              context,
              "PREF_LOCAL_CITIES_INSERTED",
              false
            )
          ) {
            // A locale with an empty language and only a country code gives the English country
            // name, e.g. "DE" becomes "Germany".
            val locale = Locale("", countryCode)
            val countryName = locale.getDisplayCountry(Locale.ENGLISH)

            AppLogger.info("countryName: $countryName")
            LocalCitiesInserter.insertLocalCitiesIfSupported(context, countryName)
          }
        } catch (e: Exception) {
          AppLogger.error(e)
        }
      }
    }

    val context = BaseApplication.instance
    // The flag is written only on the branch that tried to seed an empty table, even if parsing
    // failed; a non-empty table leaves it unset, so this query runs again on the next call.
    if (!PrefsHelper.getBoolean(
        context,
        "PREF_FAMOUS_CITIES_INSERTED",
        false
      )
    ) {
      val greenDAOHelper: WeatherDataStore? = WeatherManager.getInstance().dataStore
      if (greenDAOHelper == null) {
        AppLogger.debug("greenDAOHelper NULL")
      } else {
        val daoSession = greenDAOHelper.daoSession
        // A missing DAO session is treated as an empty table, so seeding is still attempted.
        val famousCities = if (daoSession == null) {
          ArrayList()
        } else {
          val famousCityDao = daoSession.famousCityDao
          val qb = famousCityDao.queryBuilder()
          qb.orderAsc(FamousCityDao.Properties.Address_name)
          qb.build().list()
        }
        if (famousCities == null || famousCities.isEmpty()) {
          val famousCitiesData =
            CityUtils.readCityFile(
              context,
              "Famous_Cities"
            )
          try {
            AppLogger.debug("insertFamousCities")
            if (famousCitiesData != null && !famousCitiesData.isEmpty()) {
              // Records are separated by "[dev]", fields by ';' (country, city, latitude, longitude)
              val cities =
                famousCitiesData.split("\\[dev\\]".toRegex())
                  .dropLastWhile { it.isEmpty() }
                  .toTypedArray()
              // Field 0 of each record is not read; indices 1 to 4 give country, city, latitude
              // and longitude, e.g. "x;France;Paris;48.85;2.35" yields "Paris, France" at 48.85,
              // 2.35. A record with fewer than five fields throws outside the inner catch, and the
              // outer handler then ends the loop.
              for (i in cities.indices) {
                try {
                  val city =
                    cities[i].split("\\;".toRegex())
                      .dropLastWhile { it.isEmpty() }
                      .toTypedArray()
                  val country_name = city[1].replace(
                    "\"",
                    ""
                  )
                  val city_name = city[2].replace(
                    "\"",
                    ""
                  )
                  var address_name = "$city_name, $country_name"
                  val lat = java.lang.Double.parseDouble(
                    city[3].replace(
                      "\"",
                      ""
                    )
                  )
                  val lng = java.lang.Double.parseDouble(
                    city[4].replace(
                      "\"",
                      ""
                    )
                  )
                  // When city and country match, e.g. "Singapore;Singapore", the name is not
                  // repeated and becomes just "Singapore".
                  if (city_name == country_name)
                    address_name = country_name
                  val famousCity = FamousCity()
                  famousCity.address_name = address_name
                  // search_name is the lowercased output of removeDiacritics.
                  famousCity.search_name =
                    AndroidUtils.removeDiacritics(address_name)
                      .lowercase()
                  famousCity.city_name = city_name
                  famousCity.country_name = country_name
                  famousCity.latitude = lat
                  famousCity.longitude = lng
                  WeatherManager.getInstance().dataStore.saveFamousCity(famousCity)
                } catch (e: NumberFormatException) {
                  AppLogger.error(e)
                }
              }
            }
          } catch (ignore: Exception) {
          }
          PrefsHelper.putBoolean(
            context,
            "PREF_FAMOUS_CITIES_INSERTED", true
          )
        }
      }
    }
  }

  /**
   * Does nothing without notification permission; needsWarningRestart then keeps its value so
   * later callbacks retry.
   */
  fun startWarningService() {
    val context = BaseApplication.instance
    if (context != null && PermissionHelper.hasNotificationPermission(context)) {
      RealtimeNotificationScheduler.start(context)
      WarningScheduler.startPeriodicNow(context)
      needsWarningRestart = false
    }
  }

  /**
   * Clears and refills both the list and the id map so they stay in step, then posts the caller's
   * list.
   */
  fun applyAddresses(list: ArrayList<Address>) {
    addresses.clear()
    addressById.clear()
    addressById.putAll(list.associateBy { it.id })
    addresses.addAll(list)
    val message = "getAllAddress: ${list.size}"
    Log.d(logTag, message)
    addressesLiveData.postValue(list)
  }

  // ======= Locations =======
  fun getAllAddress(useCurrent: Boolean) {
    // Focus order: with useCurrent and no pending id, the first current-location address is
    // focused, and nothing is focused if there is none. Otherwise a pending id wins over the
    // focused id. For example, with focused id 7 and pending id 12, id 12 is focused and pending
    // becomes -1. An unknown or non-positive id falls back to the first address.
    viewModelScope.launch(ioDispatcher) {
      // The !! throws inside the coroutine if the repository returns null.
      val addressList: ArrayList<Address> = addressRepository.getAddresses(false)!!
      applyAddresses(addressList)
      if (useCurrent && pendingAddressId == -1L) {
        addresses.firstOrNull { addr -> addr.isCurrentAddress() }?.let { focusAddress(it) }
      } else {
        var idToFocus = focusedAddress?.id ?: -1L
        if (pendingAddressId > 0L) {
          idToFocus = pendingAddressId
          pendingAddressId = -1L
        }
        if (idToFocus > 0L) {
          val found = addressList.find { addr -> addr.id == idToFocus }
          if (found == null) {
            focusFirstAddress()
          } else {
            focusAddress(found)
          }
        } else {
          focusFirstAddress()
        }
      }
      // Runs the default-city seeding on the same IO coroutine after focus has been chosen.
      insertDefaultCities()
    }
  }

  /**
   * The id is saved as the displayed home address even when no address matches, and in that case
   * null is returned and the focus is unchanged.
   */
  fun focusAddressById(addressId: Long): Address? {
    AppLogger.debug("focusAddress $addressId")

    val address = addressById.get(addressId)
    preferencesHelper.putLong(addressId, "PREF_HOME_SCREEN_ADDRESS_DISPLAYING")

    address?.let { focusAddress(it) }
    return address
  }

  /**
   * The warnings are cleared and focusedAddress is set synchronously, so callbacks for the
   * previous address are rejected at once by their id checks; the weather lookup runs later on IO.
   */
  fun focusAddress(address: Address) {
    warningsLiveData.postValue(
      Pair<Int, List<WarningMessage>>(
        1, emptyList()
      )
    )

    focusedAddress = address
    focusedAddressLiveData.postValue(address)
    viewModelScope.launch(ioDispatcher) {
      val weather = address.getWeatherEntity()
      currentWeather = weather
      weatherLiveData.postValue(weather)
      // Reads focusedAddress when the coroutine runs, so a newer focus set in the meantime
      // determines the posted index.
      val index = focusedAddress?.let { addresses.indexOf(it) } ?: -1
      currentIndexLiveData.postValue(index)
      // A default current-location entry with network and the feature enabled triggers detection
      // instead of a weather fetch, because fetchWeatherData refuses such entries.
      val shouldDetect = NetworkUtils.isConnected()
          && preferencesHelper.isCurrentLocationEnabled()
          && address.isDefaultCurrentLocation()
      if (shouldDetect) {
        startDetectCurrentLocation(isManualLocate = false, force = false)
      } else {
        fetchWeatherData(address)
      }
    }
  }

  /**
   * Rejects default current-location entries and otherwise launches the request on the main
   * dispatcher; the result arrives at onWeatherLoaded, onWeatherError or onWeatherTimeout.
   */
  fun fetchWeatherData(address: Address) {
    if (address.isDefaultCurrentLocation()) {
      val errorMsg = "IGNORE fetchWeatherData when address has no information"
      Log.e(logTag, errorMsg)
      return
    }

    viewModelScope.launch(mainDispatcher) {
      weatherFetcher.getWeatherData(
        address.latitude,
        address.longitude,
        address.id,
        false
      )
    }
  }

  /**
   * Does nothing when the list is empty, which leaves the previous focus in place.
   */
  fun focusFirstAddress() {
    if (addresses.isNotEmpty()) {
      val address = addresses[0]
      val message = "getAllAddress -> focus firstAddress ${address.addressName}"
      Log.d(logTag, message)
      focusAddress(address)
    }
  }

  /**
   * Falls back to the first address when the saved id is not in the map, and does nothing when
   * there are no addresses.
   */
  fun focusSavedAddress() {
    if (addresses.isNotEmpty()) {
      val savedId = preferencesHelper.getHomeAddressId()
      val address = addressById.get(savedId)
      address?.let { focusAddress(address) } ?: focusFirstAddress()
    }
  }

  // ======= Weather =======
  override fun onWeatherLoaded(addressId: Long, weatherData: String?) {
    // Results for any other address id are ignored. Each load cancels every pending main-handler
    // post and schedules TimeoutRunnable after 900000 ms (15 minutes), and 0 is posted before the
    // launched coroutine finishes.
    val address = focusedAddress
    if (address != null && address.id == addressId) {
      mainHandler.removeCallbacksAndMessages(null)
      mainHandler.postDelayed(TimeoutRunnable(this, 1), 900000L)
      viewModelScope.launch(
        ioDispatcher,
        block = { HomeWeatherSuccessCoroutine(
          this@HomeViewModel, addressId, address
        ).run() }
      )

      loadingStateLiveData.postValue(0)
    }
  }

  /**
   * Air quality is still requested after a weather error, but fetchAirQuality returns early unless
   * currentWeather is set.
   */
  override fun onWeatherError(addressId: Long, reason: String) {
    val errorMsg = "onGetWeatherError - addressId $addressId \nerror: $reason"
    Log.e(logTag, errorMsg)
    focusedAddress?.let { address ->
      if (address.id == addressId) {
        val lat = address.latitude
        val lng = address.longitude
        // Cached weather supplies the offset. Otherwise the zone's current offset is used,
        // daylight saving included.
        val offsetMillis =
          address.getWeatherEntity()?.offsetMillis
            ?: TimeZone.getTimeZone(address.getTimezone())
              .getOffset(System.currentTimeMillis())
        fetchAirQuality(lat, lng, offsetMillis)
        loadingStateLiveData.postValue(-1)
      }
    }
  }

  override fun onWeatherTimeout(addressId: Long) {
    focusedAddress?.let { address ->
      if (address.id == addressId) {
        loadingStateLiveData.postValue(1)
      }
    }
  }

  /**
   * The test-mode model is built from the focused address only when AirQualityModules reports test
   * mode; this object receives the cached, success and error callbacks.
   */
  fun fetchAirQuality(
    latitude: Double,
    longitude: Double,
    offset: Int
  ) {
    if (currentWeather == null) {
      AppLogger.debug("IGNORE request AirQuality when has no weather data")
      return
    }

    AppLogger.debug("Start request Air Quality Data")
    val aqiModules = AirQualityModules.getInstance()

    var model: AirQualityTestData.Model? = null
    focusedAddress?.let {
      if (AirQualityModules.getInstance().isEnableTestMode) {
        model = AirQualityTestData.Model(
          it.addressName, it.city, it.shortName, it.country, it.latitude,
          it.longitude
        )
      }
    }
    aqiModules.getAQIDetailByLocationId(latitude, longitude, offset, model, this)
  }

  /**
   * The same warnings list is given to the builder task and the result task, so the result task
   * reads what the builder added; with no weather the address id is -1. The test-mode flag is set
   * globally before the tasks run.
   */
  fun loadWeatherData(
    aqiData: AqiAllData?,
    isCurrentAddress: Boolean
  ) {
    val weather = currentWeather
    val callback = WeatherWarningCallback(this, isCurrentAddress, aqiData)

    WeatherWarningHelper.testModeEnabled =
      PrefsHelper.getBoolean(
        BaseApplication.instance,
        "enable_weather_warning_test_mode", false
      )
    val warnings = ArrayList<WarningMessage>()
    val addressId = weather?.getAddressId() ?: (-1).toLong()

    BaseApplication.instance?.let { context ->
      val attrs = WeatherWarningHelper.isWarningEnabled(addressId)
      ContextExtensions.safeRunOnBackgroundThread(
        context,
        WarningBuilderTask(
          null,
          context,
          addressId,
          aqiData,
          weather,
          warnings,
          attrs
        ),
        WarningResultTask(
          null,
          callback,
          addressId,
          warnings,
          attrs
        )
      )
    }
  }

  /**
   * A null cache result leaves the current AQI value untouched.
   */
  override fun onPreShowWithCacheData(dataResult: AqiAllData?) {
    if (dataResult != null) {
      aqiLiveData.postValue(dataResult)
    }
  }

  /**
   * After a completed detection, addresses are reloaded using the stored manual flag, the warning
   * service is retried if needed, and all widgets are refreshed.
   */
  override fun onElapsed(addressId: Long) {
    fetchStatusLiveData.postValue(200)
    getAllAddress(isManualLocate)
    if (needsWarningRestart) {
      startWarningService()
    }
    BaseApplication.instance?.let { WidgetUtils.refreshAllWidgets(it) }
  }

  /**
   * Reloads addresses only when none are loaded yet, so an existing focus survives a detection
   * that found nothing.
   */
  override fun onDone() {
    fetchStatusLiveData.postValue(404)
    isManualLocate = false
    if (addresses.isEmpty()) {
      getAllAddress(false)
    }
    if (needsWarningRestart) {
      startWarningService()
    }
  }

  /**
   * Acts only on unit-setting changes; because of type erasure the safe cast checks only for
   * ArrayList, and any other payload is dropped.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMessageEvent(messageEvent: LayoutChangeMessage) {
    val event = messageEvent.type
    if (event == DialogEvent.UNIT_SETTING_CHANGED) {
      val extraValue = messageEvent.data
      val logMessage = "\nonMessageEvent: $event\nextraValue: $extraValue"
      Log.e(logTag, logMessage)

      val settings = extraValue as? ArrayList<EventSettings>
      settings?.let { settingsLiveData.postValue(it) }
    }
  }

  /**
   * Both AQI outcomes build warnings with isCurrentAddress false; on error the warnings are built
   * without AQI data and the AQI LiveData is cleared.
   */
  override fun onGetLocationSuccess(aqiData: AqiAllData?) {
    loadWeatherData(aqiData, false)
    aqiLiveData.postValue(aqiData)
  }

  override fun onGetLocationError(throwable: Throwable?) {
    loadWeatherData(null, false)
    aqiLiveData.postValue(null)
  }

  // ======= Events bus =======
  @Subscribe(threadMode = ThreadMode.MAIN)
  @SuppressLint("LogNotTimber")
  fun onWeatherMessageEvent(messageEvent: AddressEvent) {
    when (messageEvent.type) {
      AddressEventType.CURRENT_LOCATION_DATA_CHANGED -> {
        val addressEvent = "\nonMessageEvent: ${messageEvent.type}"
        Log.e(logTag, addressEvent)

        // The id is captured before launching, so the coroutine works on this address even if
        // focus changes later.
        if (focusedAddress?.isCurrentAddress() == true) {
          val id: Long = focusedAddress!!.id
          viewModelScope.launch(
            ioDispatcher,
            block = { CurrentLocationDataChangedCoroutine(this@HomeViewModel, id).run() }
          )
        }
      }

      // Posted through mainHandler, so a later onWeatherLoaded can cancel it before it runs.
      AddressEventType.DISABLE_CURRENT_LOCATION,
      AddressEventType.ACTIVE_CURRENT_LOCATION -> mainHandler.post(
        ViewFocusTask(this, 2)
      )

      AddressEventType.HOME_LOCATION_CHANGED -> {
        Log.e(logTag, "Home Location changed, focus to it")
        focusSavedAddress()
      }
      else -> {

      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onListWarningMessageChangedEvent(event: WarningListChangedEvent) {
    val addressId = event.addressId
    // With no focused address the id is null and the event is ignored.
    val focusedId = focusedAddress?.id
    // Warnings are posted with code 2, and an AQI value carried by the event replaces the current
    // one; an event with a null warnings list changes nothing.
    if (focusedId != null && addressId == focusedId) {
      val warnings = event.warnings

      if (warnings != null) {
        warningsLiveData.postValue(
          Pair<Int, List<WarningMessage>>(
            2, warnings as List<WarningMessage>
          )
        )
        event.aqiData?.let { aqiLiveData.postValue(it) }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onFirebaseLoadStateEvent(event: DialogEvent) {
    // Every other DialogEvent value is ignored here.
    if (event == DialogEvent.FIREBASE_FETCH_SUCCESS) {
      firebaseReadyLiveData.postValue(true)
    }
  }

  /**
   * Releases the timeout posts and detaches this object from the preference listener, the
   * location, weather and AQI helpers, and the event bus, so no callback reaches a cleared view
   * model.
   */
  override fun onCleared() {
    super.onCleared()
    mainHandler.removeCallbacksAndMessages(null)
    preferencesHelper.unregisterPreferenceListener(addressPrefListener)
    currentLocationHelper?.removeCallback(this)
    weatherFetcher.detachCallback()
    AirQualityModules.getInstance().removeCallback(this)

    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this)
    }
  }

  // ======= Location Detection =======
  fun startDetectCurrentLocation(
    isManualLocate: Boolean,
    force: Boolean
  ) {
    // 101: detecting the current location
    if (force || fetchStatusLiveData.value != 101) {
      // When detection is already marked 101 and force is false, only 101 is re-posted and no
      // second detection starts; manual locates must pass force to replace the stored flag.
      this.isManualLocate = isManualLocate
      fetchStatusLiveData.postValue(101)
      viewModelScope.launch(ioDispatcher) {
        currentLocationHelper.detectCurrentLocation(preferencesHelper.context, this@HomeViewModel)
      }
    } else {
      fetchStatusLiveData.postValue(101)
    }
  }

  /**
   * 1 while the lock screen is enabled, 0 otherwise; posted when the current-location state
   * changes so the home screen redraws its lock-screen entry.
   */
  val lockScreenRoute = MutableLiveData<Int>()
}
