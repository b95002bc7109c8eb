/*
 * Logs the chosen visibility unit. Only the exact label "mile" logs the mile event, and "km" or
 * any other label logs the km event.
 */
package app.dialogs

import app.analytics.AnalyticsEvent5
import app.analytics.ButtonClickTracker
import app.selection.SingleChoiceAdapter

class VisibilityUnitListener : SingleChoiceAdapter.OnChoiceChangedListener {
    override fun onChoiceChanged(item: String) {
        ButtonClickTracker.logButtonClick(
            when (item) {
                "km" -> {
                    AnalyticsEvent5.UNIT_SETTING_VISIBILITY_KM
                }
                "mile" -> {
                    AnalyticsEvent5.UNIT_SETTING_VISIBILITY_MILE
                }
                else -> {
                    AnalyticsEvent5.UNIT_SETTING_VISIBILITY_KM
                }
            }

        )
    }
}
