/*
 * Sets the dialog's rightToggleState to whether the selected label equals the localized 24-hour
 * clock string, and logs the 24-hour or 12-hour event. Any other label counts as 12-hour.
 */
package app.dialogs

import android.view.View
import app.analytics.AnalyticsEvent5
import app.analytics.ButtonClickTracker
import app.weather.ui.ValueListener
import com.obralix.weather.R

class TimeFormatListener(private val settingsFragment: UnitSettingsDialog) : ValueListener {

    override fun onValueSelected(value: String, textView: View) {
        val is24h = value == textView.context.getString(R.string.label_24_h_clock)
        settingsFragment.rightToggleState = is24h
        ButtonClickTracker.logButtonClick(
            if (is24h) {
                AnalyticsEvent5.UNIT_SETTING_TIME_FORMAT_24
            } else {
                AnalyticsEvent5.UNIT_SETTING_TIME_FORMAT_12
            }
        )
    }
}
