/*
 * Logs the outcome of a permission request. It runs the given check and reports a granted or
 * denied click event with the seconds elapsed since the session timer started. It then notifies
 * every registered PermissionListener when the title maps to a known permission, and finally
 * clears the pending request code.
 */
package app.clicks

import android.os.SystemClock
import app.analytics2.AnalyticsHelper
import app.toasts.AppLogger
import app.tracking.ClickTimerState
import com.obralix.firebase_events.models.AllowPermission
import com.obralix.firebase_events.models.EventConfigs
import com.obralix.firebase_events.models._ClickBtnEv

class PermissionEventLogger(val screenName: String) : (() -> Any?, String) -> Unit {
    override operator fun invoke(check: () -> Any?, title: String) {
        // A check that throws, including one whose result is null or not a Boolean, counts as
        // denied.
        val granted = try {
            check.invoke() as Boolean
        } catch (e: Exception) {
            AppLogger.logException(e)
            false
        }
        val status = if (granted) "granted" else "denied"

        val config: EventConfigs = AnalyticsHelper.eventConfigs
        // Zero means the timer has not started, so the first logged result starts it and reports 0
        // seconds.
        if (ClickTimerState.sessionStart == 0L) {
            ClickTimerState.sessionStart = SystemClock.elapsedRealtime()
        }
        // For example, a start 125,400 ms earlier gives 125 seconds, because integer division
        // drops the fraction.
        val elapsed = ((SystemClock.elapsedRealtime() - ClickTimerState.sessionStart) / 1000).toInt()

        AnalyticsHelper.logClickEvent(_ClickBtnEv(status, screenName, title, elapsed))

        for (listener in PermissionHelper.listeners) {
            val permission = AllowPermission.fromTitle(title)
            if (permission != null) {
                listener.onPermissionResult(screenName, permission, granted)
            }
        }

        // Reset after every result so a stale code is not reused by a later fallback lookup.
        PermissionHelper.pendingRequestCode = -1
    }
}
