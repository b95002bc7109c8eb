/*
 * Routes one click handler to two unrelated screens by an integer code. Code 0 steps a moon phase
 * detail fragment back one month, reloads it and refreshes its title and buttons. Any other code
 * logs a radar layer click and calls a radar map view's optional delegate; a mismatched owner
 * throws ClassCastException.
 */
package app.moonphase

import android.view.View
import app.analytics.BackEvent
import app.analytics.ButtonClickTracker
import app.events.MapLayer
import app.home.airquality.RadarMapView
import java.util.Calendar

class CalendarClickListener(private val owner: Any, val click_method: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // 0: previous month on the moon phase screen, otherwise the radar layer button
        when (click_method) {
            0 -> {
                val fragment = owner as MoonPhaseDetailFragment
                fragment.trackButtonClick(BackEvent.PREVIOUS_MONTH.eventName, "")
                // Calendar.add carries into the year, so January steps back to December of the
                // year before.
                fragment.calendar.add(Calendar.MONTH, -1)
                fragment.viewModel.loadMoonPhaseOfMonth(fragment.addressId, fragment.calendar)
                fragment.updateMonthTitle()
                fragment.updateNavigationButtons()
            }

            else -> {
                ButtonClickTracker.logButtonClick(MapLayer.WEATHER_RADAR_LAYER)
                (owner as RadarMapView).openRadarScreenDelegate?.invoke()
            }
        }
    }
}
