/*
 * Binds the notification settings screen to the stored preferences and a view model. onViewCreated
 * builds the view model, reads the stored times, shows the stored switch states and attaches the
 * listeners. It then calls loadSelections, which reads the addresses on the IO dispatcher and
 * refreshes the views on the main thread. Listener classes of this package keep a reference to the
 * fragment and work through its public fields and methods, such as pendingAction, the time
 * Calendars, the address lists and refreshSelections. binding exists only between onCreateView and
 * onDestroyView, and prefsListener is registered only between onStart and onStop.
 */
package app.listeners

import android.app.TimePickerDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.clicks.NotificationScheduler
import app.clicks.WeatherUtils
import app.debug.SettingsCheckedListener
import app.debug.ViewModelFactory
import app.debug.WeatherSettingsViewModel
import app.notification.style.NotificationLayoutFragment
import app.selection.MultiSelectAdapter
import app.ui.base.BaseScreenFragment
import app.ui.binding.NotificationBinding
import app.weather.WeatherManager
import app.weather.db.WeatherDataStore
import app.widgetsettings.FragmentClickListener
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.ui.notification.ItemNotificationSetting
import com.obralix.weathersdk.models.Address
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The notification settings, opened from the drawer: the ongoing notification (switch, location,
 * style), the daily notification (switch, morning and afternoon time, locations), tomorrow's
 * weather (switch, time, locations) and the daily weather news switch. Each control writes its
 * preference through the listeners of this package; the services and alarms follow.
 */
class NotificationFragment : BaseScreenFragment(), WeatherDataManager {

    /** The picker that is open, so a rotated screen knows what the user was doing. */
    enum class PendingAction {
        /**
         * showTimePicker stores one of the time values before it opens a dialog; NONE is the state
         * before any picker has opened.
         */
        NONE, MORNING_TIME, AFTERNOON_TIME, TOMORROW_TIME
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so view code reads it first and returns
     * early when it is null.
     */
    var binding: NotificationBinding? = null
    /**
     * Assigned in onViewCreated; reading one of these before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: WeatherSettingsViewModel
    lateinit var preferences: PreferencesHelper
    lateinit var mGreenDAOHelper: WeatherDataStore

    /** All saved addresses, loaded the first time a location dialog opens. */
    var addresses: ArrayList<Address>? = null

    /** Name to address of the location dialog's entries. */
    var addressMap: Map<String, Address>? = null

    /** The address of the ongoing notification. */
    var selectedAddress: Address? = null
    /**
     * Filled by loadSelections from the stored id lists and passed to the location dialogs as the
     * current choice; empty until loaded.
     */
    var dailyAddresses: List<Address> = emptyList()
    var tomorrowAddresses: List<Address> = emptyList()

    /**
     * Placeholders until onViewCreated replaces them with the stored times; the time pickers open
     * at their hour and minute.
     */
    var morningTime: Calendar = Calendar.getInstance()
    var afternoonTime: Calendar = Calendar.getInstance()
    var tomorrowTime: Calendar = Calendar.getInstance()

    var pendingAction = PendingAction.NONE

    /**
     * A single instance, so onStop unregisters the same object that onStart registered.
     */
    private val prefsListener = NotificationPrefsListener(this)

    /**
     * Read-only aliases of viewModel and preferences, under the same lateinit rule.
     */
    val mViewModel: WeatherSettingsViewModel
        get() = viewModel

    val mPreferences: PreferencesHelper
        get() = preferences

    /**
     * Passed to the view model as the screen of its registered listeners and of the weather news
     * events.
     */
    override fun getScreenName(): String = "notification"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        val notificationBinding = NotificationBinding.inflate(inflater, container, false)
        binding = notificationBinding
        return notificationBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When binding is missing, this returns before preferences is assigned, which is why
        // onStart and onStop check isInitialized.
        val binding = binding ?: return
        val context = requireContext()
        // Scoped to this fragment, so the same view model survives a configuration change.
        viewModel = ViewModelProvider(this, ViewModelFactory(context)).get(WeatherSettingsViewModel::class.java)
        viewModel.registerListeners(visibleDuration, getScreenName())
        preferences = viewModel.preferences
        mGreenDAOHelper = WeatherManager.getInstance().getDataStore(context)

        // Each time is stored as epoch millis; without a stored value,
        // NotificationScheduler.defaultTime builds one from the default hour.
        morningTime = storedTime("PREF_DAILY_NOTIFICATION_MORNING_TIME", NotificationScheduler.DEFAULT_MORNING_HOUR)
        afternoonTime = storedTime("PREF_DAILY_NOTIFICATION_AFTERNOON_TIME", NotificationScheduler.DEFAULT_AFTERNOON_HOUR)
        tomorrowTime = storedTime("pref_tomorrow_notification_time", NotificationScheduler.DEFAULT_TOMORROW_HOUR)

        binding.toolbar.setNavigationOnClickListener(FragmentClickListener(this, FragmentClickListener.NOTIFICATION_BACK))

        // The stored states are shown before any listener is attached.
        binding.ongoingSwitch.isChecked = preferences.isOngoingNotificationEnabled()
        binding.dailySwitch.isChecked = preferences.isDailyNotificationEnabled()
        binding.tomorrowSwitch.isChecked = preferences.isTomorrowNotificationEnabled()
        binding.weatherNewsToggle.isChecked = preferences.isWeatherNewsEnabled()

        // The switches' listeners post each new state here, on as well as off.
        viewModel.ongoingNotifyState.observe(viewLifecycleOwner) { refreshSelections() }
        binding.ongoingSwitch.setOnCheckedChangeListener(NotificationToggleListener(this))
        binding.ongoingSwitch.setOnClickListener(OngoingNotificationToggleListener(binding, this))
        binding.dailySwitch.setOnCheckedChangeListener(DailyToggleListener(this))
        binding.dailySwitch.setOnClickListener(SettingsClickListener(0, binding, this))
        binding.tomorrowSwitch.setOnCheckedChangeListener(SettingsCheckedListener(this, 1))
        binding.tomorrowSwitch.setOnClickListener(TomorrowToggleOrClearListener(0, binding, this))
        // isAdded is checked because requireContext throws once the fragment is detached.
        binding.weatherNewsToggle.setOnCheckedChangeListener { _, isChecked ->
            if (isAdded) {
                viewModel.setWeatherNewsEnabled(requireContext(), isChecked, getScreenName(), visibleDuration, null, null)
            }
        }

        binding.locationItem.setOnClickListener { openOngoingLocationDialog() }
        binding.styleItem.setOnClickListener {
            trackButtonClick("itemStyle", "")
            openFragment(NotificationLayoutFragment())
        }
        // Each time row opens the picker with its own action, its current time and the listener
        // that receives the chosen hour and minute.
        binding.morningTimeItem.setOnClickListener {
            showTimePicker(PendingAction.MORNING_TIME, morningTime, MorningTimeSetListener(this))
        }
        binding.afternoonTimeItem.setOnClickListener {
            showTimePicker(PendingAction.AFTERNOON_TIME, afternoonTime, AfternoonTimeSetListener(this))
        }
        binding.tomorrowTimeItem.setOnClickListener {
            showTimePicker(PendingAction.TOMORROW_TIME, tomorrowTime, TomorrowTimeSetListener(this))
        }
        // The current list goes to the dialog together with the handler that receives the new
        // list.
        binding.dailySelectLocation.setOnClickListener {
            openLocationsDialog(dailyAddresses, DailyAddressHandler(this, 0))
        }
        binding.tomorrowSelectLocation.setOnClickListener {
            openLocationsDialog(tomorrowAddresses, TomorrowAddressHandler(this, 0))
        }

        // Called last, so every listener is in place before the loaded values are shown.
        loadSelections()
    }

    override fun onStart() {
        super.onStart()
        // Skipped when onViewCreated returned before assigning preferences.
        if (this::preferences.isInitialized) {
            preferences.registerPreferenceListener(prefsListener)
        }
    }

    override fun onStop() {
        // The same guard as in onStart, so unregistering never touches an unassigned preferences.
        if (this::preferences.isInitialized) {
            preferences.unregisterPreferenceListener(prefsListener)
        }
        super.onStop()
    }

    override fun onDestroyView() {
        // Drops the holder of the views so that none outlives the view; later callbacks see null.
        binding = null
        super.onDestroyView()
    }

    /**
     * Reads the addresses of each notification from the database, then shows the whole screen.
     */
    fun loadSelections() {
        // Taken on the main thread before the coroutine starts; the application context does not
        // depend on the fragment staying attached.
        val context = requireContext().applicationContext
        // lifecycleScope cancels this job when the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            dailyAddresses = WeatherUtils.getAddressesByIds(context, preferences.dailyNotificationAddressIds)
            tomorrowAddresses = WeatherUtils.getAddressesByIds(context, preferences.tomorrowNotificationAddressIds)
            // When nothing is stored, -1 is passed on to getActiveAddress.
            val ongoingId = preferences.sharedPreferences.getLong("pref_address_id_for_on_going_notification", -1L)
            selectedAddress = WeatherUtils.getActiveAddress(context, ongoingId)
            // Views may only be touched on the main thread, so the refresh switches back there
            // after the fields are set.
            withContext(Dispatchers.Main) {
                ViewRefresher(this@NotificationFragment).invoke()
            }
        }
    }

    /**
     * The rows of a notification that is off are shown disabled.
     */
    fun refreshSelections() {
        // Example: with the daily switch off, the morning, afternoon and daily location rows are
        // disabled and drawn at half opacity; the other rows follow their own switches.
        val binding = binding ?: return
        setRowsEnabled(binding.ongoingSwitch.isChecked, binding.locationItem, binding.styleItem)
        setRowsEnabled(
            binding.dailySwitch.isChecked,
            binding.morningTimeItem, binding.afternoonTimeItem, binding.dailySelectLocation
        )
        setRowsEnabled(binding.tomorrowSwitch.isChecked, binding.tomorrowTimeItem, binding.tomorrowSelectLocation)
    }

    /**
     * A daily or tomorrow notification was switched on (here or elsewhere).
     */
    fun updateNotificationState() {
        refreshSelections()
    }

    fun setLocationName(name: String?) {
        // A null name clears the text.
        binding?.locationItem?.setTextValue(name ?: "")
    }

    /**
     * No location, the one location's name, or the number of locations.
     */
    fun showSelectedLocations(list: List<Address>, view: ItemNotificationSetting) {
        // Example: three addresses show txt_some_locations formatted with 3.
        val text = when (list.size) {
            0 -> getString(R.string.txt_no_location)
            1 -> list.first().addressName
            else -> resources.getString(R.string.txt_some_locations, list.size)
        }
        view.setTextValue(text)
    }

    fun formatTime(timeMillis: Long): String {
        // Example: 14:05 prints as "14:05" with the 24-hour setting, and as "02:05 PM" otherwise
        // in an English locale.
        val pattern = if (preferences.is24HourFormat()) "HH:mm" else "hh:mm a"
        // The Long is formatted as epoch millis in the device's default time zone.
        return SimpleDateFormat(pattern, Locale.getDefault()).format(timeMillis)
    }

    /**
     * Notification permission was refused: explains why the notification needs it and offers the
     * system's notification settings of the app.
     */
    fun showPermissionRationale() {
        // No dialog is shown once the fragment has left its activity.
        val activity = activity ?: return
        if (!isAdded) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.title_notifications)
            .setMessage(R.string.notify_permission_rationale)
            .setPositiveButton(R.string.permissionsettings) { _, _ ->
                val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                } else {
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(android.net.Uri.fromParts("package", activity.packageName, null))
                }
                // Some devices have no activity for these actions, so the exception is logged
                // instead of crashing.
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    app.toasts.AppLogger.logException(e)
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * WeatherDataManager events are logged as clicks of this screen.
     */
    override fun sendEvent(eventName: String, value: String) {
        trackButtonClick(eventName, value)
    }

    private fun openOngoingLocationDialog() {
        trackButtonClick("location", "")
        // Prefers the ongoing address, then the first loaded address; when both are null, the data
        // store's first address is read on the IO dispatcher.
        val address = selectedAddress ?: addresses?.firstOrNull()
        lifecycleScope.launch(Dispatchers.IO) {
            val current = address ?: mGreenDAOHelper.getAddresses(false).firstOrNull()
            NotificationLocationSelectCoroutine(
                this@NotificationFragment, current, AddressSelectedHandler(this@NotificationFragment),
                ItemLocationListener(this@NotificationFragment)
            ).execute()
        }
    }

    private fun openLocationsDialog(selected: List<Address>, callback: (List<Address>) -> Unit) {
        trackButtonClick("selectLocation", "")
        // Each toggled entry in the dialog is logged as an itemLocation click.
        val listener = object : MultiSelectAdapter.OnSelectionChangedListener {
            override fun onSelectionChanged(item: String) {
                trackButtonClick("itemLocation", "")
            }
        }
        lifecycleScope.launch(Dispatchers.IO) {
            NotificationLocationListCoroutine(this@NotificationFragment, selected, callback, listener).execute()
        }
    }

    private fun showTimePicker(action: PendingAction, time: Calendar, listener: TimePickerDialog.OnTimeSetListener) {
        trackButtonClick("time", "")
        // Recorded before the dialog opens, marking which of the three times this picker edits.
        pendingAction = action
        // The picker's clock follows the same 24-hour setting as formatTime.
        TimePickerDialog(
            requireContext(), listener,
            time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE),
            preferences.is24HourFormat()
        ).show()
    }

    /**
     * Example: reading PREF_DAILY_NOTIFICATION_MORNING_TIME gives a Calendar at that stored
     * instant; showTimePicker uses only its hour and minute.
     */
    private fun storedTime(key: String, defaultHour: Int): Calendar {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = preferences.sharedPreferences.getLong(key, NotificationScheduler.defaultTime(defaultHour))
        return calendar
    }

    /**
     * Disabled rows also drop to half opacity, and enabled rows return to full opacity.
     */
    private fun setRowsEnabled(enabled: Boolean, vararg rows: View) {
        for (row in rows) {
            row.isEnabled = enabled
            row.alpha = if (enabled) 1f else 0.5f
        }
    }
}
