/*
 * Logs the precipitation unit chosen in a single-choice list. Only an exact "inch" logs the inch
 * event, while "mm" and any other label, including differently cased text, log the millimetre
 * event.
 */
package app.dialogs

import app.analytics.AnalyticsEvent5
import app.analytics.ButtonClickTracker
import app.selection.SingleChoiceAdapter

class PrecipitationUnitListener : SingleChoiceAdapter.OnChoiceChangedListener {
    override fun onChoiceChanged(item: String) {
        ButtonClickTracker.logButtonClick(
            when (item) {
                "mm" -> {
                    AnalyticsEvent5.UNIT_SETTING_PRECIPITATION_MM
                }
                "inch" -> {
                    AnalyticsEvent5.UNIT_SETTING_PRECIPITATION_INCH
                }
                else -> {
                    AnalyticsEvent5.UNIT_SETTING_PRECIPITATION_MM
                }
            }
        )
    }
}
