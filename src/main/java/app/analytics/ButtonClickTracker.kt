package app.analytics

import android.os.SystemClock
import app.analytics2.AnalyticsHelper
import com.obralix.firebase_events.models._ClickBtnEv
import events.ClickTimerState
import events.MoreEventType

fun logButtonClick(event: MoreEventType) {
    val buttonName = ""
    val screenName = event.screenName()
    // Falls back to the event's own label when no button name is given
    val label = if (buttonName.isEmpty()) event.label() else buttonName
    val btnName = event.buttonName()
    // A zero start time means unset, so the first click starts the clock and reports 0 seconds.
    if (ClickTimerState.startTime == 0L) {
        ClickTimerState.startTime = SystemClock.elapsedRealtime()
    }
    // Integer division truncates, e.g. 2,900 ms since the start gives 2.
    val secondsSinceLaunch = ((SystemClock.elapsedRealtime() - ClickTimerState.startTime) / 1000).toInt()
    val moreBtnEv = _ClickBtnEv(
        label,
        screenName,
        btnName,
        secondsSinceLaunch
    )
    AnalyticsHelper.trackEvent(moreBtnEv)
}
