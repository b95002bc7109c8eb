/*
 * Builds a settings screen for bad-weather warnings, with a master switch tied to notification
 * permission, three per-type toggles (rain probability, UV, AQI) and a row for choosing locations.
 * When the view is created, the saved addresses load on an IO coroutine; back on the main thread,
 * the switch and toggle states are restored from preferences and only then are listeners attached.
 * onResume and onPause re-sync the switch with the permission state, and setTogglesEnabled with
 * updateToggleClickability decides which toggles the user may flip. The chosen types are stored as
 * a JSON list under one preference key, and removeNotifications shows or clears notifications for
 * a single type.
 */
package app.badweather

import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.clicks.NotificationScheduler
import app.clicks.PermissionHelper
import app.clicks.WeatherUtils
import app.debug.ViewModelFactory
import app.debug.WeatherSettingsViewModel
import app.dialogs.DialogActionClickListener
import app.prefs.AppPreferences
import app.selection.MultiSelectAdapter
import app.ui.base.BaseScreenFragment
import app.ui.binding.NotificationBadWeatherWarningBinding
import app.weather.WeatherManager
import app.weather.db.WeatherDataStore
import app.weather.warning.WarningNotifier
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.obralix.weather.BaseApplication
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.helper.weatherwarning.WarningType
import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper
import com.obralix.weathersdk.models.Address
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationBadWeatherWarningFragment : BaseScreenFragment(), View.OnClickListener {

    /**
     * This name is passed to viewModel.registerListeners in onViewCreated.
     */
    override fun getScreenName(): String = "notificationBadWeatherWarning"

    lateinit var binding: NotificationBadWeatherWarningBinding
    lateinit var preferencesHelper: PreferencesHelper
    lateinit var viewModel: WeatherSettingsViewModel
    lateinit var weatherDataSource: WeatherDataStore

    /**
     * Set by the IO coroutine in onViewCreated and null until that finishes; onClick and
     * removeNotifications read it.
     */
    var addresses: List<Address>? = null
    var selectedWarnings: ArrayList<Address>? = null
    var addressMap: Map<String, Address>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.notification_bad_weather_warning, container, false)
        binding = NotificationBadWeatherWarningBinding.bind(view)
        return binding.root
    }

    /**
     * If permission was revoked while the screen was visible, the switch is shown off. The stored
     * preference is left unchanged here.
     */
    override fun onPause() {
        if (!PermissionHelper.hasNotificationPermission(hostContext)) {
            binding.enableSwitch.isChecked = false
        }
        super.onPause()
    }

    /**
     * This relies on onViewCreated having already assigned preferencesHelper. Without permission,
     * the switch is forced off and the stored flag is also written false, so the toggles end up
     * disabled.
     */
    override fun onResume() {
        super.onResume()
        if (PermissionHelper.hasNotificationPermission(hostContext)) {
            binding.enableSwitch.isChecked = preferencesHelper.isBadWeatherWarningEnabled()
        } else {
            binding.enableSwitch.isChecked = false
            if (preferencesHelper.isBadWeatherWarningEnabled()) {
                preferencesHelper.putBoolean("PREF_BAD_WEATHER_WARNING_ENABLE_v146", false)
            }
        }
        setTogglesEnabled(preferencesHelper.isBadWeatherWarningEnabled())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Initialize ViewModel
        val viewModelFactory = ViewModelFactory(requireContext())
        viewModel = ViewModelProvider(
            viewModelStore,
            viewModelFactory
        )[WeatherSettingsViewModel::class.java]
        viewModel.registerListeners(visibleDuration, getScreenName())
        weatherDataSource = WeatherManager.getInstance().getDataStore(context)
        // Ensure AppPreferences is initialized
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }

        // The coroutine below captures this local value, while lifecycle callbacks and the helper
        // methods read the field set on the next line.
        val preferencesHelper = AppPreferences.instance!!.getPreferencesHelper(requireContext())
        this.preferencesHelper = preferencesHelper

        // The callback is bound to viewLifecycleOwner, so it is dropped when the view is destroyed
        // and does not pop a stale screen.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    FragmentUtils.pop(requireActivity().supportFragmentManager)
                }
            }
        )
        binding.toolbar.setNavigationOnClickListener(NavigationClickListener(this))
        lifecycleScope.launch(Dispatchers.IO + BaseApplication.appCoroutineContext()) {
            addresses =
                WeatherUtils.getAddressesByIds(requireContext(), preferencesHelper.getBadWeatherWarningAddressIds())
            withContext(Dispatchers.Main) {
                // The switch is set before its listener is attached, so restoring the saved state
                // does not reach WarningSwitchListener. The three toggles below follow the same
                // order: state first, then listener.
                binding.enableSwitch.isChecked = preferencesHelper.isBadWeatherWarningEnabled()

                binding.enableSwitch.setOnCheckedChangeListener(WarningSwitchListener(binding, this@NotificationBadWeatherWarningFragment))

                updateLocationText(addresses)

                var selectedIds = preferencesHelper.getSelectedBadWeatherWarningTypes()
                if (selectedIds.isNullOrEmpty()) {
                    // Nothing saved yet: every warning type starts enabled
                    val list = arrayListOf(
                        WarningType.RAIN_PROBABILITY,
                        WarningType.UV,
                        WarningType.AQI_INDEX
                    )
                    // The default is written and then read back, so the parsing below handles a
                    // fresh install the same way as saved data.
                    preferencesHelper.putString(
                        "PREF_LIST_SELECTED_INDEX_NOTIFICATION_BAD_WEATHER_WARNING",
                        GsonUtils.toJson(list)
                    )
                    selectedIds = preferencesHelper.getSelectedBadWeatherWarningTypes()
                }

                // Parses the stored JSON array of enum names, for example a list holding UV and
                // AQI_INDEX. That list leaves only the UV and AQI toggles checked.
                val alertNotifications =
                    Gson().fromJson(
                        selectedIds,
                        Array<WarningType>::class.java
                    )

                binding.rainIndicator.toggle.isChecked =
                    alertNotifications.contains(WarningType.RAIN_PROBABILITY)
                binding.uvIndicator.toggle.isChecked =
                    alertNotifications.contains(WarningType.UV)
                binding.aqiIndicator.toggle.isChecked =
                    alertNotifications.contains(WarningType.AQI_INDEX)

                // The location click listener is attached only after addresses has been loaded.
                binding.locationSetting.setOnClickListener(this@NotificationBadWeatherWarningFragment)

                binding.rainIndicator.containerToggle.setOnClickListener(DialogActionClickListener(this@NotificationBadWeatherWarningFragment, 1))
                binding.rainIndicator.toggle.setOnCheckedChangeListener(
                    LocationToggleListener(binding, this@NotificationBadWeatherWarningFragment))

                // --- UV ---

                binding.uvIndicator.toggle.setOnCheckedChangeListener(
                    UvToggleListener(binding, this@NotificationBadWeatherWarningFragment))
                binding.uvIndicator.containerToggle.setOnClickListener(
                    DialogActionClickListener(this@NotificationBadWeatherWarningFragment, 1))

                // --- AQI Index ---

                binding.aqiIndicator.toggle.setOnCheckedChangeListener(
                    AqiToggleListener(binding, this@NotificationBadWeatherWarningFragment))
                binding.aqiIndicator.containerToggle.setOnClickListener(
                    DialogActionClickListener(this@NotificationBadWeatherWarningFragment, 1))

                // The toggles follow the switch state set above, and when they are enabled the
                // last-toggle lock is applied.
                setTogglesEnabled(binding.enableSwitch.isChecked)
            }
        }
    }

    override fun onActivityResultReceived(requestCode: Int) {
        // Reschedules the warning check only when permission was actually granted on return.
        if (requestCode == 1102) {
            if (PermissionHelper.hasNotificationPermission(hostContext)) {
                NotificationScheduler.checkBadWeatherWarningNotification(2, 0L, hostContext, true)
            }
        }
    }

    override fun dispatchRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.dispatchRequestPermissionsResult(requestCode, permissions, grantResults)

        // Handles the same permission outcome as onActivityResultReceived for the runtime
        // permission request.
        if (requestCode == 104) {
            if (PermissionHelper.hasNotificationPermission(hostContext)) {
                NotificationScheduler.checkBadWeatherWarningNotification(2, 0L, hostContext, true)
            }
        }
    }

    override fun onClick(view: View) {
        // Ignore clicks that follow the previous one within 300 ms
        if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime < 300) {
            return
        }
        WeatherUtils.lastClickTime = SystemClock.elapsedRealtime()
        val nViewClick = view.id

        if (nViewClick == binding.locationSetting.id) {
            trackButtonClick("locationToWarning", "")

            // Passing true skips the minimum-toggle check, so only the stored master flag can
            // block opening the picker.
            if (!validateBeforeEnable(true)) {
                return
            }

            // If the address lookup returned null, the click does nothing.
            addresses?.let { list ->
                val selectionHandler = AddressSelectionHandler(this)
                val selectionCallback = LocationPickCallback(this)
                lifecycleScope.launch(Dispatchers.IO + BaseApplication.appCoroutineContext()) {
                    SelectLocationCoroutine(this@NotificationBadWeatherWarningFragment, list, selectionHandler, selectionCallback).run()
                }
            }
        }
    }

    /**
     * Counts the unchecked toggles and returns true when fewer than two are unchecked, which means
     * at least two are on. With only rain on, there are two unchecked toggles, so the result is
     * false.
     */
    fun hasAnyWarningEnabled(): Boolean {
        var count = 0
        if (!binding.rainIndicator.toggle.isChecked) count++
        if (!binding.uvIndicator.toggle.isChecked) count++
        if (!binding.aqiIndicator.toggle.isChecked) count++
        return count < 2
    }

    /**
     * When fewer than two toggles are on, the first checked one, in the order rain, UV, AQI, is
     * made unclickable so it cannot be switched off. If none is checked, nothing is locked.
     */
    fun updateToggleClickability() {
        val enabled = hasAnyWarningEnabled()

        if (enabled) {
            binding.rainIndicator.toggle.isClickable = true
            binding.uvIndicator.toggle.isClickable = true
            binding.aqiIndicator.toggle.isClickable = true
        } else {
            // Only disable the one currently ON so user can't turn it OFF
            if (binding.rainIndicator.toggle.isChecked) {
                binding.rainIndicator.toggle.isClickable = false
            } else if (binding.uvIndicator.toggle.isChecked) {
                binding.uvIndicator.toggle.isClickable = false
            } else if (binding.aqiIndicator.toggle.isChecked) {
                binding.aqiIndicator.toggle.isClickable = false
            }
        }
    }

    /**
     * Re-applies the toggle lock first. When enabling, it walks the saved address ids and re-shows
     * each cached message of this type for that address, passing the address's full message list
     * alongside. When disabling, it clears that type for every loaded address.
     */
    fun removeNotifications(warningType: WarningType, shouldEnableWarnings: Boolean) {
        updateToggleClickability()
        if (shouldEnableWarnings) {
            preferencesHelper.getBadWeatherWarningAddressIds()?.forEach { addressId ->
                val messages = WeatherWarningHelper.cachedMessages?.get(addressId)
                messages?.forEach { message ->
                    if (message.messageType == warningType && message.addressId == addressId) {
                        WarningNotifier.showNotifications(mutableListOf(message), messages)
                    }
                }
            }
        } else {
            // The ids come from the loaded addresses, not from the stored id list used in the
            // enable branch.
            val listAddId = addresses?.map { it.id }
            Log.d("WeatherWarningHelper", "Remove notification by type ${warningType.name} with address ids = $listAddId")
            if (BaseApplication.instance != null && listAddId != null) {
                listAddId.forEach { id -> WeatherWarningHelper.removeNotification(id, warningType) }
            }
        }
    }

    /**
     * The first check reads the stored flag, not the switch widget. The minimum-one-type check
     * applies only when checkEnabledSwitch is false.
     */
    fun validateBeforeEnable(checkEnabledSwitch: Boolean): Boolean {
        if (!preferencesHelper.isBadWeatherWarningEnabled()) {
            ToastUtils.showShort(R.string.text_cannot_enable_any_notification)
            return false
        }

        if (!hasAnyWarningEnabled() && !checkEnabledSwitch) {
            ToastUtils.showShort(R.string.text_bad_weather_warning_minimum_one)
            return false
        }

        return true
    }

    /**
     * An empty list shows the no-selection text and one address shows its name. Otherwise the
     * count is formatted into text_number_location, so three addresses show that string with 3.
     */
    fun updateLocationText(addresses: List<Address>?) {
        val size = addresses?.size
        val text = if (addresses != null && addresses.isEmpty()) {
            getString(R.string.text_no_selection)
        } else if (size == 1) {
            addresses?.first()?.addressName
        } else {
            resources.getString(R.string.text_number_location, size)
        }
        binding.locationSetting.setTextValue(text!!)
    }

    /**
     * The types are written in a fixed order (rain, UV, AQI) under the same key that onViewCreated
     * reads. If no toggle is checked, an empty list is stored.
     */
    fun saveSelectedWarnings() {
        val list = ArrayList<WarningType>()
        if (binding.rainIndicator.toggle.isChecked) list.add(WarningType.RAIN_PROBABILITY)
        if (binding.uvIndicator.toggle.isChecked) list.add(WarningType.UV)
        if (binding.aqiIndicator.toggle.isChecked) list.add(WarningType.AQI_INDEX)
        preferencesHelper.putString(
            "PREF_LIST_SELECTED_INDEX_NOTIFICATION_BAD_WEATHER_WARNING",
            GsonUtils.toJson(list)
        )
    }

    /**
     * Enabling sets every toggle clickable, so updateToggleClickability must run afterwards to
     * restore the lock on a lone remaining toggle.
     */
    fun setTogglesEnabled(enabled: Boolean) {
        binding.rainIndicator.toggle.isEnabled = enabled
        binding.rainIndicator.toggle.isClickable = enabled
        binding.uvIndicator.toggle.isEnabled = enabled
        binding.uvIndicator.toggle.isClickable = enabled
        binding.aqiIndicator.toggle.isEnabled = enabled
        binding.aqiIndicator.toggle.isClickable = enabled
        if (enabled) {
            updateToggleClickability()
        }
    }

    /**
     * Only records an itemLocation click event whenever the location selection changes.
     */
    class LocationPickCallback(private val fragment: NotificationBadWeatherWarningFragment) : MultiSelectAdapter.OnSelectionChangedListener {
        override fun onSelectionChanged(item: String) {
            fragment.trackButtonClick("itemLocation", "")
        }
    }

    /**
     * The switch may change the settings only while the screen is attached.
     */
    fun isToggleAllowed(): Boolean = isAdded

}
