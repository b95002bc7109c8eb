/*
 * Maps a chosen wind-speed label back to an analytics event and logs it. The label is compared
 * against WeatherFormatter's label for each of the five WindSpeed units in turn. Each comparison
 * recomputes the label from owner.activity, so owner.activity must be non-null or !! throws. An
 * unmatched label logs the km/h event.
 */
package app.dialogs

import com.obralix.weather.data.models.WindSpeed
import app.analytics.ButtonClickTracker
import app.clicks.WeatherFormatter
import app.analytics.AnalyticsEvent5
import app.selection.SingleChoiceAdapter

class WindSpeedUnitListener(val owner: UnitSettingsDialog) : SingleChoiceAdapter.OnChoiceChangedListener {

    override fun onChoiceChanged(item: String) {
        // The branch conditions are evaluated top to bottom and stop at the first equal label. If
        // two units shared a label, the earlier one would win.
        val event: AnalyticsEvent5 = when (item) {
            WeatherFormatter.getWindSpeedUnitLabel(owner.activity!!, WindSpeed.Kmh) -> AnalyticsEvent5.UNIT_SETTING_WIND_SPEED_KM_H
            WeatherFormatter.getWindSpeedUnitLabel(owner.activity!!, WindSpeed.Mph) -> AnalyticsEvent5.UNIT_SETTING_WIND_SPEED_MI_H
            WeatherFormatter.getWindSpeedUnitLabel(owner.activity!!, WindSpeed.Ms) -> AnalyticsEvent5.UNIT_SETTING_WIND_SPEED_M_S
            WeatherFormatter.getWindSpeedUnitLabel(owner.activity!!, WindSpeed.Knot) -> AnalyticsEvent5.UNIT_SETTING_WIND_SPEED_KNOTS
            WeatherFormatter.getWindSpeedUnitLabel(owner.activity!!, WindSpeed.Fts) -> AnalyticsEvent5.UNIT_SETTING_WIND_SPEED_FT_S
            else -> AnalyticsEvent5.UNIT_SETTING_WIND_SPEED_KM_H
        }

        ButtonClickTracker.logButtonClick(event)
    }
}
