package app.badweather

import android.widget.CompoundButton
import app.ui.binding.NotificationBadWeatherWarningBinding
import com.obralix.weather.helper.weatherwarning.WarningType

/**
 * AQI switch: logs the change, shows or removes the AQI warnings, then saves the selection.
 */
class AqiToggleListener(
    private val binding: NotificationBadWeatherWarningBinding,
    private val fragment: NotificationBadWeatherWarningFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.trackButtonClick(if (binding.aqiIndicator.toggle.isChecked) "aqiOn" else "aqiOff", "")
        fragment.removeNotifications(WarningType.AQI_INDEX, isChecked)
        // Saved on every change, on and off alike.
        fragment.saveSelectedWarnings()
    }
}
