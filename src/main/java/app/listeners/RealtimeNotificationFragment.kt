/*
 * Shows the realtime-alert settings screen: a master switch, a location row and six alert toggles
 * (rain probability, sunrise, sunset, UV, air quality, visibility). onCreateView binds the views
 * by hand. onViewCreated then loads the saved realtime addresses on an IO coroutine and, back on
 * the main thread, restores the switch and toggle states from preferences before it attaches their
 * listeners. The toggle choices persist as one JSON list of NotificationType under a single
 * preferences key, written by saveSelectedTypes and read at start-up. Notification permission is
 * checked again in onStart, onResume and both result callbacks, and RealtimeNotificationScheduler
 * is started when it is granted.
 */
package app.listeners

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obralix.weather.BaseApplication
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.ui.custom.ItemWeatherWarningIndicator
import com.obralix.weather.ui.notification.ItemNotificationSetting
import com.obralix.weathersdk.models.Address
import com.weathertheme.theme.customview.themeview.ThemeBackgroundView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.events.AnalyticsEvent4
import app.analytics.ButtonClickTracker
import app.clicks.PermissionHelper
import app.clicks.WeatherUtils
import app.debug.NavigationClickListener
import app.debug.ViewModelFactory
import app.debug.WeatherSettingsViewModel
import app.hourly2.ActionClickListener
import app.notify.RealtimeNotificationChannel
import app.prefs.AppPreferences
import app.realtime.aqi.NotificationType
import app.realtime.aqi.RealtimeFlagStore
import app.realtime.aqi.RealtimeNotificationScheduler
import app.selection.MultiSelectAdapter
import app.toasts.AppLogger
import app.ui.base.BaseScreenFragment
import app.ui.binding.RealtimeNotificationBinding
import app.weather.WeatherManager
import app.weather.db.WeatherDataStore

/**
 * Implements View.OnClickListener itself, so the location row can pass this fragment as its click
 * listener and land in onClick.
 */
class RealtimeNotificationFragment : BaseScreenFragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView before any other method runs, and every view access below goes
     * through it, so nothing here may be called before the view exists.
     */
    lateinit var binding: RealtimeNotificationBinding
    lateinit var locationManager: WeatherDataStore
    lateinit var viewModel: WeatherSettingsViewModel
    lateinit var preferencesHelper: PreferencesHelper
    /**
     * Stays null until the IO coroutine in onViewCreated finishes loading; onClick then opens
     * nothing, and resetNotificationState passes null ids and skips its per-address loop.
     */
    var addresses: List<Address>? = null
    var selectedTypes: ArrayList<Address>? = null

    /**
     * Name to address of the location dialog's entries, filled when the dialog opens.
     */
    var locationMap: Map<String, Address>? = null

    /**
     * Looks up each required view in a fixed order and stops at the first one that is absent. The
     * background view is checked but not kept in the binding. Every view present yields a
     * RealtimeNotificationBinding and the root; a missing view ends in the throw below.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView: View = inflater.inflate(R.layout.realtime_notification, container, false)
        var id = R.id.air_quality_indicator
        val airQualityIndicator = rootView.findViewById<ItemWeatherWarningIndicator>(id)
        if (airQualityIndicator != null) {
            id = R.id.rain_probability_indicator
            val rainProbabilityIndicator = rootView.findViewById<ItemWeatherWarningIndicator>(id)
            if (rainProbabilityIndicator != null) {
                id = R.id.sunrise_indicator
                val sunriseIndicator = rootView.findViewById<ItemWeatherWarningIndicator>(id)
                if (sunriseIndicator != null) {
                    id = R.id.sunset_indicator
                    val sunsetIndicator = rootView.findViewById<ItemWeatherWarningIndicator>(id)
                    if (sunsetIndicator != null) {
                        id = R.id.uv_indicator
                        val uvIndicator = rootView.findViewById<ItemWeatherWarningIndicator>(id)
                        if (uvIndicator != null) {
                            id = R.id.visibility_indicator
                            val visibilityIndicator =
                                rootView.findViewById<ItemWeatherWarningIndicator>(id)
                            if (visibilityIndicator != null) {
                                id = R.id.realtime_background
                                if (rootView.findViewById<ThemeBackgroundView>(id) != null) {
                                    id = R.id.realtime_notification_location
                                    val locationSetting =
                                        rootView.findViewById<ItemNotificationSetting>(id)
                                    if (locationSetting != null) {
                                        id = R.id.realtime_switch
                                        val realtimeSwitch = rootView.findViewById<SwitchCompat>(id)
                                        if (realtimeSwitch != null) {
                                            id = R.id.toolbar
                                            val toolbar = rootView.findViewById<Toolbar>(id)
                                            if (toolbar != null) {
                                                // The layout's root must be a RelativeLayout, or
                                                // this cast throws ClassCastException.
                                                val root = rootView as RelativeLayout
                                                binding = RealtimeNotificationBinding(
                                                    root,
                                                    airQualityIndicator,
                                                    rainProbabilityIndicator,
                                                    sunriseIndicator,
                                                    sunsetIndicator,
                                                    uvIndicator,
                                                    visibilityIndicator,
                                                    locationSetting,
                                                    realtimeSwitch,
                                                    toolbar
                                                )
                                                return root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the ID of the first view that was not found, because id is reassigned
        // before each lookup; if only the toolbar is missing, for example, the message names
        // R.id.toolbar's resource name.
        val resourceName: String = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Wires the view model, the preferences and the back handling, then restores the screen state
     * asynchronously. Until the coroutine below reaches the main thread, addresses is null and no
     * toggle listeners are attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(
            this,
            ViewModelFactory(requireContext())
        ).get(WeatherSettingsViewModel::class.java)
        viewModel.registerListeners(visibleDuration, getScreenName())
        locationManager = WeatherManager.getInstance().getDataStore(context)
        // The AppPreferences singleton is created here if nothing has set it yet, so the !! on the
        // next line cannot fail.
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        preferencesHelper = AppPreferences.instance!!.getPreferencesHelper(requireContext())
        // Back press pops the activity's fragment stack. The callback is tied to
        // viewLifecycleOwner, so it is removed together with this view.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    FragmentUtils.pop(requireActivity().supportFragmentManager)
                }
            })

        binding.toolbar.setNavigationOnClickListener(NavigationClickListener(this, 1))
        // The address lookup runs off the main thread, and every view write is moved back onto
        // Dispatchers.Main.
        lifecycleScope.launch(Dispatchers.IO + BaseApplication.appCoroutineContext()) {
            addresses = WeatherUtils.getAddressesByIds(
                requireContext(),
                preferencesHelper.realtimeAddressIds
            )
            withContext(Dispatchers.Main) {
                // The switch and each alert toggle get their stored state before their listeners
                // are set, so restoring the state does not trigger those listeners.
                binding.realtimeSwitch.isChecked =
                    preferencesHelper.isRealtimeNotificationEnabled()
                binding.realtimeSwitch.setOnCheckedChangeListener(
                    RealtimeSwitchListener(
                        binding,
                        this@RealtimeNotificationFragment
                    )
                )
                updateLocationText(addresses)
                // All alert types are selected when nothing has been saved yet
                val defaultJson =
                    Gson().toJson(NotificationType.values().toMutableList(), List::class.java)
                // The key must match the one saveSelectedTypes writes. A saved "[]" is returned
                // unchanged and leaves every toggle unchecked; the all-types default applies only
                // when the key is absent.
                val json = preferencesHelper.sharedPreferences.getString(
                    "PREF_LIST_SELECTED_INDEX_NOTIFICATION_REALTIME",
                    defaultJson
                )
                var savedTypes: Array<NotificationType>? = null
                if (json != null) {
                    // Gson reads the JSON array of enum names into Array<NotificationType>, and
                    // contains then decides each toggle on its own.
                    val type = object : TypeToken<Array<NotificationType>>() {}.type
                    savedTypes = Gson().fromJson(json, type)
                }
                if (savedTypes != null) {
                    binding.rainProbabilityIndicator.toggle.isChecked =
                        savedTypes.contains(
                            NotificationType.RAIN_PROBABILITY
                        )
                    binding.sunriseIndicator.toggle.isChecked =
                        savedTypes.contains(
                            NotificationType.SUNRISE
                        )
                    binding.sunsetIndicator.toggle.isChecked =
                        savedTypes.contains(
                            NotificationType.SUNSET
                        )
                    binding.uvIndicator.toggle.isChecked =
                        savedTypes.contains(
                            NotificationType.UV
                        )
                    binding.airQualityIndicator.toggle.isChecked =
                        savedTypes.contains(
                            NotificationType.AIR_QUALITY
                        )
                    binding.visibilityIndicator.toggle.isChecked =
                        savedTypes.contains(
                            NotificationType.VISIBILITY
                        )
                }
                // The location row sends its clicks to onClick on this fragment.
                binding.locationSetting.setOnClickListener(this@RealtimeNotificationFragment)
                binding.rainProbabilityIndicator.containerToggle.setOnClickListener(
                    ActionClickListener(
                        this@RealtimeNotificationFragment,
                        2
                    )
                )
                binding.rainProbabilityIndicator.toggle.setOnCheckedChangeListener(
                    RainProbabilityToggleListener(
                        binding,
                        this@RealtimeNotificationFragment
                    )
                )
                binding.sunriseIndicator.containerToggle.setOnClickListener(
                    ActionClickListener(
                        this@RealtimeNotificationFragment,
                        2
                    )
                )
                binding.sunriseIndicator.toggle.setOnCheckedChangeListener(
                    SunriseToggleListener(
                        binding,
                        this@RealtimeNotificationFragment
                    )
                )
                binding.sunsetIndicator.containerToggle.setOnClickListener(
                    ActionClickListener(
                        this@RealtimeNotificationFragment,
                        2
                    )
                )
                binding.sunsetIndicator.toggle.setOnCheckedChangeListener(
                    SunsetToggleListener(
                        binding,
                        this@RealtimeNotificationFragment
                    )
                )
                binding.uvIndicator.containerToggle.setOnClickListener(
                    ActionClickListener(
                        this@RealtimeNotificationFragment,
                        2
                    )
                )
                binding.uvIndicator.toggle.setOnCheckedChangeListener(
                    UvToggleListener(
                        binding,
                        this@RealtimeNotificationFragment
                    )
                )
                binding.airQualityIndicator.toggle.setOnCheckedChangeListener(
                    AirQualityToggleListener(
                        binding,
                        this@RealtimeNotificationFragment
                    )
                )
                // The air-quality container uses WeatherRadarClickListener with argument 0, while
                // the other containers use ActionClickListener with 2.
                binding.airQualityIndicator.containerToggle.setOnClickListener(
                    WeatherRadarClickListener(
                        this@RealtimeNotificationFragment,
                        0
                    )
                )
                binding.visibilityIndicator.toggle.setOnCheckedChangeListener(
                    VisibilityToggleListener(
                        binding,
                        this@RealtimeNotificationFragment
                    )
                )
                binding.visibilityIndicator.containerToggle.setOnClickListener(
                    ActionClickListener(this@RealtimeNotificationFragment, 2)
                )
                // The toggles follow the switch: when it is off they stay disabled and not
                // clickable, and when it is on the last-selected lock from
                // updateToggleClickability is applied again.
                setTogglesEnabled(binding.realtimeSwitch.isChecked)
            }
        }
    }

    override fun getScreenName(): String {
        return "realtimeNotification"
    }

    /**
     * An empty list shows the no-location text and exactly one address shows its name. Any other
     * size, and also a null list with a null count, is formatted into txt_some_locations; three
     * addresses, for example, give that string with 3.
     */
    fun updateLocationText(list: List<Address>?) {
        val items = list?.size
        val text = if (list != null && list.isEmpty()) {
            getString(R.string.txt_no_location)
        } else if (items == null || items != 1) {
            resources.getString(
                R.string.txt_some_locations,
                items
            )
        } else {
            list!!.first().addressName
        }
        binding.locationSetting.setTextValue(text!!)
    }

    /**
     * Collects the checked toggles in a fixed order (rain probability, sunrise, sunset, UV, air
     * quality, visibility) and stores them as a JSON array under the key onViewCreated reads. If
     * nothing is checked it stores an empty array, and the next load then restores every toggle
     * off instead of using the all-types default.
     */
    fun saveSelectedTypes() {
        val list: MutableList<NotificationType> = ArrayList()
        if (binding.rainProbabilityIndicator.toggle.isChecked) {
            list.add(
                NotificationType.RAIN_PROBABILITY
            )
        }
        if (binding.sunriseIndicator.toggle.isChecked) {
            list.add(
                NotificationType.SUNRISE
            )
        }
        if (binding.sunsetIndicator.toggle.isChecked) {
            list.add(
                NotificationType.SUNSET
            )
        }
        if (binding.uvIndicator.toggle.isChecked) {
            list.add(
                NotificationType.UV
            )
        }
        if (binding.airQualityIndicator.toggle.isChecked) {
            list.add(
                NotificationType.AIR_QUALITY
            )
        }
        if (binding.visibilityIndicator.toggle.isChecked) {
            list.add(
                NotificationType.VISIBILITY
            )
        }
        val s = Gson().toJson(list, List::class.java)
        if (s != null) {
            preferencesHelper.putString("PREF_LIST_SELECTED_INDEX_NOTIFICATION_REALTIME", s)
        }
    }

    /**
     * There are six toggles, so fewer than five off means at least two are on. With two on,
     * offCount is 4 and the result is true; with one on it is 5, and with none it is 6, and both
     * give false.
     */
    fun hasMinimumSelection(): Boolean {
        val states = listOf(
            binding.rainProbabilityIndicator,
            binding.sunriseIndicator,
            binding.sunsetIndicator,
            binding.uvIndicator,
            binding.airQualityIndicator,
            binding.visibilityIndicator
        )

        val offCount = states.count { !it.toggle.isChecked }

        return offCount < 5
    }

    /**
     * With two or more alerts on, all six toggles become clickable. Otherwise only the first
     * checked toggle is locked, and the others keep their current clickability; with none checked,
     * find returns null and nothing changes.
     */
    fun updateToggleClickability() {
        if (hasMinimumSelection()) {
            binding.rainProbabilityIndicator.toggle.isClickable = true
            binding.sunriseIndicator.toggle.isClickable = true
            binding.sunsetIndicator.toggle.isClickable = true
            binding.visibilityIndicator.toggle.isClickable = true
            binding.uvIndicator.toggle.isClickable = true
            binding.airQualityIndicator.toggle.isClickable = true
        } else {
            // The only remaining selected alert cannot be switched off
            val lastOn = listOf(
                binding.rainProbabilityIndicator,
                binding.sunriseIndicator,
                binding.sunsetIndicator,
                binding.uvIndicator,
                binding.airQualityIndicator,
                binding.visibilityIndicator
            ).find { it.toggle.isChecked }

            lastOn?.toggle?.isClickable = false
        }
    }

    /**
     * Runs after one alert type is switched on or off. Turning it on starts the scheduler for that
     * type only. Turning it off sends that type and the loaded address ids to
     * RealtimeNotificationChannel, then removes the stored flag for each address and type.
     */
    fun resetNotificationState(type: NotificationType, isEnable: Boolean) {
        updateToggleClickability()

        val addressList = addresses
        if (isEnable) {
            RealtimeNotificationScheduler.start(hostContext, type = type)
        } else {
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
            // This local preferencesHelper hides the field of the same name; if the singleton has
            // none, the method returns without sending anything or clearing flags.
            val preferencesHelper = AppPreferences.instance!!.preferencesHelper
            if (preferencesHelper == null) {
                return
            }
            val context = preferencesHelper.context
            val targetLocationsIds = addressList?.map { it.id }
            val realtimeClearAlert = RealtimeNotificationChannel(context)
            realtimeClearAlert.sendNotifications(targetLocationsIds, type)
            if (addressList != null) {
                for (address in addressList) {
                    val addressId = address.id.toLong()
                    AppLogger.log("Reset " + type.name + " state")
                    // Mode 0 is Context.MODE_PRIVATE. Each address opens its own editor on the
                    // same flag file and applies it asynchronously, and the key comes from
                    // buildFlagKey with the address id as a Long and the type.
                    val editor = context.getSharedPreferences(
                        "weather_realtime_notification_flag",
                        0
                    ).edit()
                    RealtimeFlagStore.removeFlag(
                        editor,
                        RealtimeFlagStore.buildFlagKey(addressId, type),
                        addressId,
                        type
                    )
                    editor.apply()
                }
            }
        }
    }

    /**
     * Fails with a toast when realtime notifications are off. When isForce is false it also needs
     * two or more alerts selected. onClick passes true, so only the enabled check applies there.
     */
    fun validateSelection(isForce: Boolean): Boolean {
        if (!preferencesHelper.isRealtimeNotificationEnabled()) {
            ToastUtils.showShort(R.string.txt_open_realtime_notification)
            return false
        }

        if (!isForce && !hasMinimumSelection()) {
            ToastUtils.showShort(R.string.txt_at_least_one_alert)
            return false
        }

        return true
    }

    /**
     * Without notification permission the switch is unchecked before super.onStart; once the
     * switch listener is attached, SwitchCompat also passes this change to it.
     */
    override fun onStart() {
        if (!PermissionHelper.hasNotificationPermission(hostContext)) {
            binding.realtimeSwitch.isChecked = false
        }
        super.onStart()
    }

    /**
     * With permission, the switch mirrors the stored setting. Without permission the switch is
     * forced off and the stored flag is cleared, so the setTogglesEnabled call below then reads
     * false and disables every toggle.
     */
    override fun onResume() {
        super.onResume()
        if (PermissionHelper.hasNotificationPermission(hostContext)) {
            binding.realtimeSwitch.isChecked =
                preferencesHelper.isRealtimeNotificationEnabled()
        } else {
            binding.realtimeSwitch.isChecked = false
            if (preferencesHelper.isRealtimeNotificationEnabled()) {
                preferencesHelper.putBoolean("PREF_ENABLE_REALTIME_NOTIFICATION_v146", false)
            }
        }
        setTogglesEnabled(preferencesHelper.isRealtimeNotificationEnabled())
    }

    override fun onClick(view: View) {
        // Clicks within 300 ms of the last recorded click are dropped. The time is kept as
        // elapsedRealtime in WeatherUtils.lastClickTime.
        if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime < 300L) {
            return
        }
        WeatherUtils.lastClickTime = SystemClock.elapsedRealtime()
        // Only the location row is handled, but the click time above is recorded for any view that
        // reaches this point.
        if (view.id == binding.locationSetting.id) {
            ButtonClickTracker.logButtonClick(AnalyticsEvent4.LOCATION_WARNING)
            if (!validateSelection(true)) {
                return
            }

            // Nothing opens while addresses is null, that is before the loading coroutine in
            // onViewCreated has stored its result.
            addresses?.let { validAddresses ->
                val selectLocationHandler = SelectLocationHandler(this)
                val selectLocationListener = SelectLocationListener()
                lifecycleScope.launch(Dispatchers.IO + BaseApplication.appCoroutineContext()) {
                    selectLocationCoroutine(validAddresses, selectLocationHandler, selectLocationListener)
                }
            }
        }
    }

    /**
     * Logs an analytics event when a location item is selected.
     */
    class SelectLocationListener : MultiSelectAdapter.OnSelectionChangedListener {
        override fun onSelectionChanged(item: String) {
            ButtonClickTracker.logButtonClick(AnalyticsEvent4.SELECT_LOCATION_ITEM)
        }
    }

    /**
     * Sets isEnabled and isClickable together on all six toggles, so a disabled toggle ignores
     * touches as well as looking inactive.
     */
    fun setTogglesEnabled(isEnabled: Boolean) {
        binding.rainProbabilityIndicator.toggle.isEnabled = isEnabled
        binding.rainProbabilityIndicator.toggle.isClickable = isEnabled
        binding.sunriseIndicator.toggle.isEnabled = isEnabled
        binding.sunriseIndicator.toggle.isClickable = isEnabled
        binding.sunsetIndicator.toggle.isEnabled = isEnabled
        binding.sunsetIndicator.toggle.isClickable = isEnabled
        binding.uvIndicator.toggle.isEnabled = isEnabled
        binding.uvIndicator.toggle.isClickable = isEnabled
        binding.airQualityIndicator.toggle.isEnabled = isEnabled
        binding.airQualityIndicator.toggle.isClickable = isEnabled
        binding.visibilityIndicator.toggle.isEnabled = isEnabled
        binding.visibilityIndicator.toggle.isClickable = isEnabled

        // Setting every toggle clickable above would undo the last-selected lock, so the lock is
        // computed again whenever the toggles are enabled.
        if (isEnabled) {
            updateToggleClickability()
        }
    }

    /**
     * Only result code REQ_1102 is handled. The scheduler is started without an alert type, and
     * only if notification permission is now granted.
     */
    override fun onActivityResultReceived(requestCode: Int) {
        if (requestCode == REQ_1102) {
            if (PermissionHelper.hasNotificationPermission(hostContext)) {
                RealtimeNotificationScheduler.start(hostContext)
            }
        }
    }

    override fun dispatchRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.dispatchRequestPermissionsResult(requestCode, permissions, grantResults)
        // A REQ_104 result starts the scheduler if permission was granted. Any other code only
        // reaches the super implementation.
        if (requestCode == REQ_104) {
            if (PermissionHelper.hasNotificationPermission(hostContext)) {
                RealtimeNotificationScheduler.start(hostContext)
            }
        }
    }

    /**
     * False once the screen is detached, when a late switch callback has nothing to act on.
     */
    fun canEnableRealtime(): Boolean = isAdded && context != null

    companion object {
        /**
         * Request codes compared against results in the two callbacks above; any other code is
         * ignored by both of them.
         */
        private const val REQ_1102 = 1102
        private const val REQ_104 = 104
    }
}
