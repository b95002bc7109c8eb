/*
 * Daily weather news settings screen. onViewCreated takes the preferences from the shared
 * WeatherSettingsViewModel and loads the saved window times into two Calendars. It then wires the
 * switch, the location row and the two time rows, and reads the saved news address on the IO
 * dispatcher before refreshing the views on the main thread. The pickers check a picked time
 * against the other Calendar through validateTime, and an accepted end time is written back to the
 * preferences as that Calendar's millis. The lateinit fields are set in onCreateView and
 * onViewCreated, so formatTime and every listener work only after both have run.
 */
package app.reminders

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import app.clicks.CallbackAdapter2
import app.clicks.NotificationScheduler
import app.clicks.ViewFactoryTask
import app.clicks.WeatherUtils
import app.debug.WeatherSettingsViewModel
import app.ui.base.BaseScreenFragment
import app.ui.binding.NewsSettingsBinding
import app.weather.WeatherManager
import app.weather.db.WeatherDataStore
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weathersdk.models.Address
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The daily weather news settings, opened from the drawer: the news switch, the location the news
 * is about and the daily time window (start and end) in which it may be offered.
 */
class NewsPresenter : BaseScreenFragment() {

    /** The time picker that is open. */
    enum class DialogState {
        NONE, START_TIME, END_TIME
    }

    /**
     * Set in onCreateView; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: NewsSettingsBinding
    /**
     * Taken from the view model in onViewCreated; the time reads, formatTime and the pickers'
     * 24-hour choice all need it set first.
     */
    lateinit var preferences: PreferencesHelper
    /**
     * Read when the location row is tapped with no address selected yet.
     */
    lateinit var greenDAOHelper: WeatherDataStore

    /** All saved addresses, loaded the first time the location dialog opens. */
    var addresses: ArrayList<Address>? = null
    /**
     * Written once the IO read in onViewCreated finishes; until then it is null, and a tap on the
     * location row falls back to the first saved address.
     */
    var selectedAddress: Address? = null
    /**
     * Set when a picker opens; onEndTimeSet puts it back to NONE on every confirm, including a
     * rejected one.
     */
    var dialogState = DialogState.NONE

    /**
     * Only hour and minute of these Calendars are compared or changed; the date part taken from
     * the stored millis is kept and written back unchanged.
     */
    val startCalendar: Calendar = Calendar.getInstance()
    val endCalendar: Calendar = Calendar.getInstance()

    /**
     * Resolved once on first use and shared with the ViewModelStore supplier below.
     */
    private val ownerLazy: Lazy<Any?> = lazy(ViewModelOwnerGetter(OwnerFragmentProvider(this)))

    /**
     * ViewModelLazy calls the store and factory suppliers only when .value is first read, which
     * happens in onViewCreated, and then keeps the view model.
     */
    val viewModelLazy: Lazy<WeatherSettingsViewModel> = ViewModelLazy(
        WeatherSettingsViewModel::class,
        { ViewModelStoreGetter(ownerLazy).invoke() as ViewModelStore },
        { ViewFactoryTask(this, 1).invoke() as ViewModelProvider.Factory }
    )

    /** Returning from the overlay permission settings. */
    val overlayResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        view?.let { CallbackAdapter2(OverlayPermissionResultHandler(this, it)).onActivityResult(result) }
    }

    /**
     * Same string as the default screenName of NewsSetting events.
     */
    override fun getScreenName(): String = "dailyWeatherNews"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the root to the container
        // itself.
        binding = NewsSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        // Must come before the two time reads below, which go through these preferences.
        preferences = viewModelLazy.value.preferences
        greenDAOHelper = WeatherManager.getInstance().getDataStore(context)
        viewModelLazy.value.registerListeners(visibleDuration, getScreenName())
        // Stored as epoch millis; only the hour and minute in it are used by the pickers and
        // validateTime.
        startCalendar.timeInMillis = preferences.sharedPreferences.getLong("pref_daily_news_start_time", NotificationScheduler.defaultTime(5))
        endCalendar.timeInMillis = preferences.sharedPreferences.getLong("pref_daily_news_end_time", NotificationScheduler.defaultTime(9))

        binding.toolbar.setNavigationOnClickListener {
            trackButtonClick("back", "")
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // The checked state is loaded before the listeners are attached, so loading it does not
        // fire NewsCheckedChangeListener.
        binding.enableSwitch.isChecked = preferences.isWeatherNewsEnabled()
        binding.enableSwitch.setOnCheckedChangeListener(NewsCheckedChangeListener(this, 0))
        binding.enableSwitch.setOnClickListener(DailyNewsToggleListener(binding, this))
        binding.locationItem.setOnClickListener {
            trackButtonClick("location", "")
            // Read on the main thread before the switch to IO; with nothing selected, the first
            // saved address is used, or null when none is saved.
            val current = selectedAddress
            lifecycleScope.launch(Dispatchers.IO) {
                selectLocation(current ?: greenDAOHelper.getAddresses(false).firstOrNull(), AddressSelectedCallback(this@NewsPresenter))
            }
        }
        binding.startTimeRow.setOnClickListener {
            // Marks which picker is open before it is shown; the picker opens at the current start
            // hour and minute, in 24-hour form when the preference asks for it.
            dialogState = DialogState.START_TIME
            TimePickerDialog(
                requireContext(), TimeSetForwarder(DailyNewsSettingsCallback(this, 0)),
                startCalendar.get(Calendar.HOUR_OF_DAY), startCalendar.get(Calendar.MINUTE), preferences.is24HourFormat()
            ).show()
        }
        binding.endTimeRow.setOnClickListener {
            // Same as the start picker, but the result goes straight to onEndTimeSet.
            dialogState = DialogState.END_TIME
            TimePickerDialog(
                requireContext(), { _, hour, minute -> onEndTimeSet(hour, minute) },
                endCalendar.get(Calendar.HOUR_OF_DAY), endCalendar.get(Calendar.MINUTE), preferences.is24HourFormat()
            ).show()
        }

        // The coroutine below uses the application context, which outlives this screen.
        val appContext = context.applicationContext
        // lifecycleScope cancels this coroutine when the fragment is destroyed; the view refresh
        // is moved back to the main thread because it touches views.
        lifecycleScope.launch(Dispatchers.IO) {
            // -1 when the key was never written.
            val addressId = preferences.sharedPreferences.getLong("pref_address_id_for_weather_news", -1L)
            selectedAddress = WeatherUtils.getActiveAddress(appContext, addressId)
            withContext(Dispatchers.Main) {
                refreshViews()
            }
        }
    }

    fun showAddressName(name: String?) {
        // A null name shows the txt_no_location text.
        binding.locationItem.setTextValue(name ?: getString(R.string.txt_no_location))
    }

    fun formatTime(timeMillis: Long): String {
        // For example, 13:05 gives 13:05 in 24-hour mode and 01:05 PM in 12-hour mode with an
        // English locale.
        val pattern = if (preferences.is24HourFormat()) "HH:mm" else "hh:mm a"
        return SimpleDateFormat(pattern, Locale.getDefault()).format(timeMillis)
    }

    /**
     * The window must start before it ends: a new start is checked against the end and a new end
     * against the start.
     */
    fun validateTime(hour: Int, minute: Int, isStart: Boolean): Boolean {
        // Both sides are minutes since midnight. With the end at 09:00 (540), a start of 08:30
        // (510) passes, but 09:00 (540) fails because equal times are refused too. The date part
        // of either Calendar is ignored.
        val picked = hour * 60 + minute
        return if (isStart) {
            picked < endCalendar.get(Calendar.HOUR_OF_DAY) * 60 + endCalendar.get(Calendar.MINUTE)
        } else {
            picked > startCalendar.get(Calendar.HOUR_OF_DAY) * 60 + startCalendar.get(Calendar.MINUTE)
        }
    }

    fun toggleNewsEnabled(isChecked: Boolean) {
        // requireContext below throws IllegalStateException when the fragment is not attached, so
        // a detached call returns here.
        if (!isAdded) return
        viewModelLazy.value.setWeatherNewsEnabled(requireContext(), isChecked, getScreenName(), visibleDuration, null, null)
    }

    fun onSettingChanged(eventName: String, value: String) {
        trackButtonClick(eventName, value)
    }

    private fun onEndTimeSet(hour: Int, minute: Int) {
        // The ok click is logged before validation, so a refused time is logged as well.
        trackButtonClick("ok", "")
        dialogState = DialogState.NONE
        // For example, with the start at 06:00 (360), an end of 05:30 (330) is refused with a
        // toast, and neither the Calendar nor the preferences change.
        if (!validateTime(hour, minute, false)) {
            Toast.makeText(requireContext(), getString(R.string.end_time_after_start), Toast.LENGTH_SHORT).show()
            return
        }
        // Only hour and minute change; the day already in endCalendar stays, so the stored millis
        // keep that date.
        endCalendar.set(Calendar.HOUR_OF_DAY, hour)
        endCalendar.set(Calendar.MINUTE, minute)
        binding.endTimeText.text = formatTime(endCalendar.timeInMillis)
        // putLong takes the value first and the key second.
        preferences.putLong(endCalendar.timeInMillis, "pref_daily_news_end_time")
    }
}
