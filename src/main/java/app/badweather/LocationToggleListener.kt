package app.badweather

import android.widget.CompoundButton
import app.ui.binding.NotificationBadWeatherWarningBinding
import com.obralix.weather.helper.weatherwarning.WarningType

/**
 * Rain probability switch: logs the change, shows or removes the rain warnings, then saves the
 * selection.
 */
class LocationToggleListener(
    private val binding: NotificationBadWeatherWarningBinding,
    private val fragment: NotificationBadWeatherWarningFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.trackButtonClick(if (binding.rainIndicator.toggle.isChecked) "rainProbabilityOn" else "rainProbabilityOff", "")
        fragment.removeNotifications(WarningType.RAIN_PROBABILITY, isChecked)
        // Saved on every change, on and off alike.
        fragment.saveSelectedWarnings()
    }
}
