/*
 * Shows five widget options as rows with switches, plus an opacity row that opens its own screen,
 * and ties each switch to a boolean preference. onCreateView binds the layout into an
 * ExactAlarmSupport holder, and onViewCreated reads the stored values before it attaches any
 * listener. After that, any change of a switch, from a tap on it or on its row, reaches a small
 * listener class that stores the value and refreshes the widgets. Separately, a track method picks
 * the matching ON or OFF event from MainLayoutBinding and passes it to trackButtonClick.
 */
package app.widgetsettings

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.clicks.WeatherUtils
import app.events.MainLayoutBinding
import app.prefs.AppPreferences
import app.ui.base.BaseScreenFragment
import app.ui.binding.ExactAlarmSupport
import com.obralix.weather.R
import com.obralix.weather.ui.main.MainActivity
import com.weathertheme.theme.customview.themeview.ThemeBackgroundView

class WeatherWidgetSettingsFragment : BaseScreenFragment(), View.OnClickListener {

    /**
     * Assigned only when onCreateView finds every required view; onViewCreated and every handler
     * read it, and reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: ExactAlarmSupport

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.widget2_settings, container, false)
        // Binds the layout by hand; the first missing view is reported by its resource name.
        var missingId = 2131296733
        if (ViewBindings.findChildViewById<ThemeBackgroundView>(view, 2131296733) != null) {
            missingId = 2131296783
            val opacityRow = ViewBindings.findChildViewById<LinearLayoutCompat>(view, 2131296783)
            if (opacityRow != null) {
                missingId = 2131296805
                val alarmRow = ViewBindings.findChildViewById<LinearLayoutCompat>(view, 2131296805)
                if (alarmRow != null) {
                    missingId = 2131296806
                    val calendarRow = ViewBindings.findChildViewById<LinearLayoutCompat>(view, 2131296806)
                    if (calendarRow != null) {
                        missingId = 2131296815
                        val locationRow = ViewBindings.findChildViewById<LinearLayoutCompat>(view, 2131296815)
                        if (locationRow != null) {
                            missingId = 2131296816
                            val settingsRow = ViewBindings.findChildViewById<LinearLayoutCompat>(view, 2131296816)
                            if (settingsRow != null) {
                                missingId = 2131296826
                                val transparentRow = ViewBindings.findChildViewById<LinearLayoutCompat>(view, 2131296826)
                                if (transparentRow != null) {
                                    missingId = 2131297219
                                    val alarmSwitch = ViewBindings.findChildViewById<SwitchCompat>(view, 2131297219)
                                    if (alarmSwitch != null) {
                                        missingId = 2131297220
                                        val calendarSwitch = ViewBindings.findChildViewById<SwitchCompat>(view, 2131297220)
                                        if (calendarSwitch != null) {
                                            missingId = 2131297221
                                            val locationSwitch = ViewBindings.findChildViewById<SwitchCompat>(view, 2131297221)
                                            if (locationSwitch != null) {
                                                missingId = 2131297222
                                                val settingsSwitch = ViewBindings.findChildViewById<SwitchCompat>(view, 2131297222)
                                                if (settingsSwitch != null) {
                                                    missingId = 2131297224
                                                    val transparentSwitch = ViewBindings.findChildViewById<SwitchCompat>(view, 2131297224)
                                                    if (transparentSwitch != null) {
                                                        missingId = 2131297288
                                                        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, 2131297288)
                                                        if (toolbar != null) {
                                                            // The inflated root must be a ConstraintLayout, or
                                                            // this cast throws ClassCastException.
                                                            val root = view as ConstraintLayout
                                                            mBinding = ExactAlarmSupport(
                                                                root, opacityRow, alarmRow, calendarRow,
                                                                locationRow, settingsRow, transparentRow,
                                                                alarmSwitch, calendarSwitch, locationSwitch,
                                                                settingsSwitch, transparentSwitch, toolbar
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
                }
            }
        }
        // Reached only after a lookup returns null; missingId then holds that view's ID, so if
        // only the toolbar were absent the message would name the toolbar's resource.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back in the toolbar goes through the activity's OnBackPressedDispatcher, so registered
        // callbacks get the press before the default back handling.
        mBinding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        // All six rows share this fragment's onClick, which tells them apart by view ID.
        mBinding.opacityRow.setOnClickListener(this)
        mBinding.settingsRow.setOnClickListener(this)
        mBinding.calendarRow.setOnClickListener(this)
        mBinding.alarmRow.setOnClickListener(this)
        mBinding.locationRow.setOnClickListener(this)
        mBinding.transparentRow.setOnClickListener(this)

        // Creates the AppPreferences instance on first use and reuses it after that.
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val preferencesHelper = AppPreferences.instance!!.getPreferencesHelper(requireContext())
        // Each key defaults to true, so with nothing stored all five switches start on. The states
        // are set before any change listener is attached; otherwise these assignments would write
        // the values back and refresh the widgets.
        mBinding.settingsSwitch.isChecked = preferencesHelper.sharedPreferences.getBoolean(
            "PREF_SHOW_SETTINGS_OPTION_ON_WIDGET", true
        )
        mBinding.alarmSwitch.isChecked = preferencesHelper.sharedPreferences.getBoolean(
            "PREF_OPEN_ALARM_CLOCK_WHEN_CLICK_ON_TIME", true
        )
        mBinding.calendarSwitch.isChecked = preferencesHelper.sharedPreferences.getBoolean(
            "PREF_OPEN_CALENDAR_WHEN_CLICK_ON_DATE", true
        )
        mBinding.locationSwitch.isChecked = preferencesHelper.sharedPreferences.getBoolean(
            "PREF_SHOW_CURRENT_LOCATION_NAME", true
        )
        mBinding.transparentSwitch.isChecked = preferencesHelper.sharedPreferences.getBoolean(
            "PREF_TRANSPARENT_WIDGET_BACKGROUND", true
        )

        // A tap on the switch runs CompoundButton.performClick, which toggles first and then calls
        // this click listener, so the tracked event reports the new state; the change listener
        // fires during the toggle and stores it.
        mBinding.settingsSwitch.setOnClickListener { trackSettingsOption() }
        mBinding.settingsSwitch.setOnCheckedChangeListener(
            ShowSettingsOptionListener(preferencesHelper, this)
        )

        mBinding.alarmSwitch.setOnClickListener { trackAlarmClockOption() }
        mBinding.alarmSwitch.setOnCheckedChangeListener(
            OpenAlarmClockListener(preferencesHelper, this)
        )

        // The calendar switch reaches trackCalendarOption through WidgetActionListener with kind 0
        // instead of a lambda, with the same effect as the other switches.
        mBinding.calendarSwitch.setOnClickListener(WidgetActionListener(this, 0))
        mBinding.calendarSwitch.setOnCheckedChangeListener(
            OpenCalendarListener(preferencesHelper, this)
        )

        mBinding.locationSwitch.setOnClickListener { trackLocationNameOption() }
        mBinding.locationSwitch.setOnCheckedChangeListener(
            ShowLocationNameListener(preferencesHelper, this)
        )

        mBinding.transparentSwitch.setOnClickListener { trackTransparentOption() }
        mBinding.transparentSwitch.setOnCheckedChangeListener(
            TransparentBackgroundListener(preferencesHelper, this)
        )
    }

    override fun getScreenName(): String {
        return "weatherWidgetSettings"
    }

    override fun onClick(v: View?) {
        // Ignores clicks that come within 300 ms of the previous one.
        if (v == null || SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime < 300L) return
        // Only clicks that pass store the time, so the window runs from the last accepted click:
        // after one accepted at 10,000 ms, a click at 10,250 is dropped and one at 10,300 passes.
        // Taps on the switches skip this check.
        WeatherUtils.lastClickTime = SystemClock.elapsedRealtime()

        // A view matching no row does nothing here, though it has already reset the click time.
        if (v.id == mBinding.opacityRow.id) {
            trackButtonClick("settingOpacity", "")

            // The opacity screen opens only when the host is MainActivity; otherwise the click is
            // tracked and nothing more happens.
            if (activity is MainActivity) {
                (activity as MainActivity).showFragment(OpacitySettingsFragment().apply {
                    arguments = Bundle()
                }, null)
            }
        } else if (v.id == mBinding.transparentRow.id) {
            // Setting isChecked from code fires the switch's change listener, which stores the
            // value and refreshes the widgets, but not its click listener, so tracking is called
            // here once, after the flip, to report the new state.
            mBinding.transparentSwitch.isChecked = !mBinding.transparentSwitch.isChecked
            trackTransparentOption()
        } else if (v.id == mBinding.settingsRow.id) {
            mBinding.settingsSwitch.isChecked = !mBinding.settingsSwitch.isChecked
            trackSettingsOption()
        } else if (v.id == mBinding.alarmRow.id) {
            mBinding.alarmSwitch.isChecked = !mBinding.alarmSwitch.isChecked
            trackAlarmClockOption()
        } else if (v.id == mBinding.calendarRow.id) {
            // The calendar row calls trackCalendarOption directly, the same method the calendar
            // switch reaches through WidgetActionListener.
            mBinding.calendarSwitch.isChecked = !mBinding.calendarSwitch.isChecked
            trackCalendarOption()
        } else if (v.id == mBinding.locationRow.id) {
            mBinding.locationSwitch.isChecked = !mBinding.locationSwitch.isChecked
            trackLocationNameOption()
        }
    }

    /**
     * Picks the event from the switch as it is now, so it must run after the change: a switch
     * turned from off to on sends WEATHER_WIDGETS_OPEN_ALARM_CLOCK_ON, with an empty second
     * argument.
     */
    fun trackAlarmClockOption() {
        val event = if (mBinding.alarmSwitch.isChecked) {
            MainLayoutBinding.WEATHER_WIDGETS_OPEN_ALARM_CLOCK_ON
        } else {
            MainLayoutBinding.WEATHER_WIDGETS_OPEN_ALARM_CLOCK_OFF
        }

        trackButtonClick(event.eventName, "")
    }

    /**
     * Same rule for the calendar switch; reached from its row and, through WidgetActionListener,
     * from the switch itself.
     */
    fun trackCalendarOption() {
        val event = if (mBinding.calendarSwitch.isChecked) {
            MainLayoutBinding.WEATHER_WIDGETS_OPEN_CALENDAR_ON
        } else {
            MainLayoutBinding.WEATHER_WIDGETS_OPEN_CALENDAR_OFF
        }

        trackButtonClick(event.eventName, "")
    }

    /**
     * Same rule for the location name switch, called from both the switch's click listener and its
     * row.
     */
    fun trackLocationNameOption() {
        val event = if (mBinding.locationSwitch.isChecked) {
            MainLayoutBinding.WEATHER_WIDGETS_SHOW_CURRENT_LOCATION_NAME_ON
        } else {
            MainLayoutBinding.WEATHER_WIDGETS_SHOW_CURRENT_LOCATION_NAME_OFF
        }

        trackButtonClick(event.eventName, "")
    }

    /**
     * Same rule for the settings option switch; when it is checked this sends
     * WEATHER_WIDGETS_SHOW_SETTINGS_OPTION_ON.
     */
    fun trackSettingsOption() {
        val event = if (mBinding.settingsSwitch.isChecked) {
            MainLayoutBinding.WEATHER_WIDGETS_SHOW_SETTINGS_OPTION_ON
        } else {
            MainLayoutBinding.WEATHER_WIDGETS_SHOW_SETTINGS_OPTION_OFF
        }

        trackButtonClick(event.eventName, "")
    }

    /**
     * Same rule for the transparent background switch; calling it before the flip would send the
     * opposite event.
     */
    fun trackTransparentOption() {
        val event = if (mBinding.transparentSwitch.isChecked) {
            MainLayoutBinding.WEATHER_WIDGETS_TRANSPARENT_WIDGET_BACKGROUND_ON
        } else {
            MainLayoutBinding.WEATHER_WIDGETS_TRANSPARENT_WIDGET_BACKGROUND_OFF
        }

        trackButtonClick(event.eventName, "")
    }
}
