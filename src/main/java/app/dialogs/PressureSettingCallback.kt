/*
 * Records the pressure unit picked in a UnitSettingsDialog by logging the click, caching the
 * unit's string form and showing its label from WeatherFormatter.
 */
package app.dialogs

import androidx.fragment.app.FragmentActivity
import app.analytics.ButtonClickTracker
import app.clicks.WeatherFormatter
import app.analytics.AnalyticsEvent5
import com.obralix.weather.data.models.Pressure

class PressureSettingCallback(
    val fragment: UnitSettingsDialog,
    val activity: FragmentActivity
) : (Any?) -> Any {
    override fun invoke(pressure: Any?): Any {
        // A non-Pressure argument throws ClassCastException.
        val prValue = pressure as Pressure
        ButtonClickTracker.logButtonClick(AnalyticsEvent5.UNIT_SETTING_PRESSURE_DONE)
        fragment.cachedPressure = prValue.toString()
        fragment.binding.pressureItem.setSelectionValue(
            WeatherFormatter.getPressureUnitLabel(activity, prValue)
        )
        return Unit
    }
}
