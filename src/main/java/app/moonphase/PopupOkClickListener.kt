/*
 * Applies the month and year chosen in the popup wheels to the fragment's shared calendar,
 * refreshes its navigation buttons and title, reloads that month's moon phases and closes the
 * popup. The calendar is changed first, so every later step reads the chosen month.
 */
package app.moonphase

import android.view.View
import app.analytics.BackEvent
import com.obralix.weather.ui.custom.wheel_picker.WheelMonthPicker
import com.obralix.weather.ui.custom.wheel_picker.WheelYearPicker
import java.util.Calendar

class PopupOkClickListener(
    private val owner: MoonPhaseDetailFragment,
    private val monthPicker: WheelMonthPicker,
    private val yearPicker: WheelYearPicker
) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.trackButtonClick(BackEvent.SELECT_MONTH_YEAR_POPUP_OK.eventName, "")
        owner.calendar[Calendar.MONTH] = monthPicker.getCurrentMonth()
        owner.calendar[Calendar.YEAR] = yearPicker.getCurrentYear()
        owner.updateNavigationButtons()
        owner.updateMonthTitle()
        owner.viewModel.loadMoonPhaseOfMonth(owner.addressId, owner.calendar)
        owner.popupWindow?.dismiss()
    }
}
