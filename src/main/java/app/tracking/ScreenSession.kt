/*
 * Per-screen analytics session. startScreen stamps SystemClock.elapsedRealtime and logs a screen
 * view. endScreen turns the time since then into whole seconds and passes it to trackDuration,
 * which logs a STOP event with the popup shown at that moment. Calls must alternate start and end;
 * the started flag drops any extra end.
 */
package app.tracking

import android.os.SystemClock
import app.analytics2.Analytics
import app.analytics2.AnalyticsHelper
import app.ui.base.BaseActivity2
import app.ui.base.BaseScreenFragment
import com.obralix.firebase_events.models._ScreenViewEv

/**
 * Reports one screen's views: the start when it comes into view and, when it ends, how long it
 * stayed. A sub-screen, when set, is reported after the screen's name, e.g. "welcome,manualSearch".
 */
class ScreenSession(private val name: String, private val activity: BaseActivity2?) {

    private var subScreen: String? = null
    /**
     * True between startScreen and the next endScreen.
     */
    private var started = false

    /**
     * elapsedRealtime of the last start, 0 before the first one.
     */
    var savedDuration = 0L

    /**
     * Built again on every read, so a sub-screen set between start and end changes the name the
     * end is reported under.
     */
    val screenName: String
        get() = if (subScreen.isNullOrEmpty()) name else "$name,$subScreen"

    fun setSubScreen(subScreen: String?) {
        this.subScreen = subScreen
    }

    /**
     * Starts the clock and logs the view; popupName is the popup already covering the screen, if
     * any. Screens without a name are not logged.
     */
    fun startScreen(popupName: String?) {
        // elapsedRealtime does not jump when the wall clock is changed.
        savedDuration = SystemClock.elapsedRealtime()
        started = true
        if (screenName.isNotEmpty()) {
            Analytics.logScreenView(screenName, popupName ?: "")
        }
    }

    /**
     * Reports the seconds since the last start; does nothing when the screen was not started since
     * the last end.
     */
    fun endScreen(fragment: BaseScreenFragment?) {
        if (!started) return
        started = false
        // For example, a start at 10000 ms and an end at 73500 ms give 63500 / 1000 = 63 seconds;
        // the remainder is dropped.
        trackDuration((SystemClock.elapsedRealtime() - savedDuration) / 1000, fragment)
    }

    /**
     * Logs the screen as left after the given whole seconds, with the first popup still shown on
     * the fragment's activity, or else on this session's activity.
     */
    fun trackDuration(duration: Long, fragment: BaseScreenFragment?) {
        // started is not checked here, so a direct call logs whatever duration it is given.
        if (screenName.isEmpty()) return
        // The fragment's activity comes first. With no fragment or no activity there, this
        // session's activity is used, and with neither the popup name is empty.
        val host = fragment?.baseActivity ?: activity
        val popupName = host?.popupViews?.keys?.firstOrNull()?.popupName ?: ""
        // The duration is narrowed to Int for the event.
        AnalyticsHelper.logScreenViewEvent(_ScreenViewEv(screenName, _ScreenViewEv.State.STOP, popupName, duration.toInt()))
    }
}
