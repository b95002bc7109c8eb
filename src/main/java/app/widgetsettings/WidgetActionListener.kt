/*
 * Runs one of three click actions picked by kind and casts target to the type that action needs,
 * so a mismatched pair throws ClassCastException only when clicked. Kind 0 sends the calendar
 * option event of WeatherWidgetSettingsFragment, kind 1 opens a month and year picker popup for
 * MoonPhaseDetailFragment, and any other value refreshes a RadarMapView's address.
 */
package app.widgetsettings

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.analytics.ButtonClickTracker
import app.analytics.BackEvent
import app.events.MapLayer
import app.home.airquality.AddressUpdateTask
import app.home.airquality.RadarMapView
import app.moonphase.MoonPhaseDetailFragment
import app.moonphase.PopupOkClickListener

import app.ui.base.BaseScreenFragment
import com.obralix.weather.R
import com.obralix.weather.ui.custom.wheel_picker.WheelMonthPicker
import com.obralix.weather.ui.custom.wheel_picker.WheelYearPicker
import java.util.Calendar

// kind selects the action; target is the object it acts on.
class WidgetActionListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as WeatherWidgetSettingsFragment).trackCalendarOption()
            1 -> {
                val monthFragment = target as MoonPhaseDetailFragment
                BaseScreenFragment.trackButtonClickOnly(
                    monthFragment, BackEvent.SELECT_MONTH_YEAR.eventName
                )
                val inflater = monthFragment.hostContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val popupView = inflater.inflate(R.layout.custom_month_year_picker, null)
                // The new popup is stored in monthFragment.popupWindow, replacing any earlier one;
                // being focusable, it takes key input while shown.
                monthFragment.popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                monthFragment.popupWindow?.setFocusable(true)
                // The !! throws if the inflated layout lacks the month picker or the year picker.
                val monthPicker: WheelMonthPicker = popupView.findViewById(R.id.month_picker)!!
                val yearPicker: WheelYearPicker = popupView.findViewById(R.id.year_picker)!!
                // Both pickers start from a copy of the fragment's calendar, so the fragment's own
                // Calendar is not changed here; the OK listener gets both pickers so it can read
                // the chosen month and year.
                val calendar = monthFragment.calendar.clone() as Calendar
                monthPicker.setDefaultDate(calendar.time)
                yearPicker.setDefaultDate(calendar.time)
                popupView.findViewById<TextView>(R.id.ok_button)?.setOnClickListener(PopupOkClickListener(monthFragment, monthPicker, yearPicker))

                monthFragment.popupWindow?.showAsDropDown(monthFragment.binding?.humidityText, 0, 0, Gravity.BOTTOM)
            }
            else -> {
                ButtonClickTracker.logButtonClick(MapLayer.WEATHER_RADAR_REFRESH)
                val radar = target as RadarMapView
                radar.currentAddress = radar.currentAddress
                // The address read here goes to AddressUpdateTask, which is posted to radarHover
                // so it runs later on the UI thread rather than inside this click.
                val address = radar.currentAddress
                (radar.binding.radarHover as AppCompatImageView).post(AddressUpdateTask(radar, address, true))
            }
        }
    }
}
