/*
 * Logs the chosen pressure unit by comparing the label with each Pressure entry's value. mmHg,
 * inHg, hPa and mBar each log their own event, and any unmatched label logs the mmHg event.
 */
package app.dialogs

import app.analytics.AnalyticsEvent5
import app.analytics.ButtonClickTracker
import app.selection.SingleChoiceAdapter
import com.obralix.weather.data.models.Pressure

class PressureUnitListener : SingleChoiceAdapter.OnChoiceChangedListener {
    override fun onChoiceChanged(item: String) {
        ButtonClickTracker.logButtonClick(
            when (item) {
                // Branches are checked in order, so if two entries share a value, the earlier one
                // wins.
                Pressure.mmHg.value -> {
                    AnalyticsEvent5.UNIT_SETTING_PRESSURE_MMHG
                }
                Pressure.inHg.value -> {
                    AnalyticsEvent5.UNIT_SETTING_PRESSURE_INHG
                }
                Pressure.hPa.value -> {
                    AnalyticsEvent5.UNIT_SETTING_PRESSURE_HPA
                }
                Pressure.mBar.value -> {
                    AnalyticsEvent5.UNIT_SETTING_PRESSURE_MBAR
                }
                else -> {
                    AnalyticsEvent5.UNIT_SETTING_PRESSURE_MMHG
                }
            }

        )
    }
}
