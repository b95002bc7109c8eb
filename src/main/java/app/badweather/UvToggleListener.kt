package app.badweather

import android.widget.CompoundButton
import app.ui.binding.NotificationBadWeatherWarningBinding
import com.obralix.weather.helper.weatherwarning.WarningType

/**
 * UV switch: logs the change, shows or removes the UV warnings, then saves the selection.
 */
class UvToggleListener(
    private val binding: NotificationBadWeatherWarningBinding,
    private val fragment: NotificationBadWeatherWarningFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.trackButtonClick(if (binding.uvIndicator.toggle.isChecked) "uvOn" else "uvOff", "")
        fragment.removeNotifications(WarningType.UV, isChecked)
        // Saved on every change, on and off alike.
        fragment.saveSelectedWarnings()
    }
}
