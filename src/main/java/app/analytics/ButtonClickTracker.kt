/*
 * Logs a button click as a _ClickBtnEv analytics event built from a MoreEventType, adding the
 * whole seconds elapsed since the shared ClickTimerState.sessionStart mark.
 */
package app.analytics

import android.os.SystemClock
import app.analytics2.AnalyticsHelper
import app.events.MoreEventType
import app.tracking.ClickTimerState
import com.obralix.firebase_events.models._ClickBtnEv

object ButtonClickTracker {
    @JvmStatic
    fun logButtonClick(event: MoreEventType) {
        val buttonName = ""
        val screenName = event.screenName
        // Falls back to the event's own label when no button name is given
        val label = if (buttonName.isEmpty()) event.eventName else buttonName
        val btnName = event.popupName
        // A zero start means the mark is not yet set, so the first click sets it and reports 0
        // seconds.
        if (ClickTimerState.sessionStart == 0L) {
            ClickTimerState.sessionStart = SystemClock.elapsedRealtime()
        }
        // Integer division truncates, so 90,999 ms after the start gives 90 seconds.
        val secondsSinceLaunch = ((SystemClock.elapsedRealtime() - ClickTimerState.sessionStart) / 1000).toInt()
        val moreBtnEv = _ClickBtnEv(
            label,
            screenName,
            btnName,
            secondsSinceLaunch
        )
        AnalyticsHelper.logClickEvent(moreBtnEv)
    }
}
