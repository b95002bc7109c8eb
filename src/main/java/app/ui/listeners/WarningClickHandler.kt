/*
 * A function object that logs a detail-view click event for each warning type and then hands the
 * type to the optional callback. The when must cover every WarningType, so a new type does not
 * compile until it is mapped to an event here.
 */
package app.ui.listeners

import com.obralix.weather.helper.weatherwarning.WarningType
import app.events.TextEvent
import app.analytics.ButtonClickTracker

class WarningClickHandler(val callback: ((WarningType) -> Unit)?) : (WarningType) -> Unit {
    override operator fun invoke(warningType: WarningType) {
        val event: TextEvent = when (warningType) {
            WarningType.RAIN_PROBABILITY -> TextEvent.VIEW_DETAIL_RAIN_PROBABILITY
            WarningType.UV -> TextEvent.VIEW_DETAIL_UV
            WarningType.AQI_INDEX -> TextEvent.VIEW_DETAIL_AQI
        }
        ButtonClickTracker.logButtonClick(event)
        if (callback != null) {
            callback(warningType)
        }
    }
}
