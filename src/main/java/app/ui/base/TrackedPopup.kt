/*
 * Dialog wrapper that logs its own screen-view and click events. Subclasses supply popupName. Once
 * the underlying dialog exists, showPopup records a PopupViewEvent, logs the view, registers
 * itself with a BaseActivity2 host and installs a PopupDismissListener that logs the close and
 * unregisters it.
 */
package app.ui.base

import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.analytics2.Analytics
import app.analytics2.AnalyticsHelper
import app.dialogs.BaseDialog
import app.tracking.ClickTimerState
import app.events.PopupViewEvent
import com.obralix.firebase_events.models._ClickBtnEv

open class TrackedPopup(
    activity: FragmentActivity,
    open val screenName: String,
    open val startTime: Long
) : BaseDialog(activity) {
    /**
     * Uses an empty screen name and a startTime of 0. With the default empty popupName,
     * showPopup does nothing.
     */
    constructor(activity: FragmentActivity) : this(activity, "", 0)

    /**
     * Set by showPopup; PopupDismissListener uses it to remove this popup's entry.
     */
    var popupEvent: PopupViewEvent? = null

    fun trackButtonClick(buttonName: String) {
        val currentScreen = screenName
        val currentPopup = popupName
        if (ClickTimerState.sessionStart == 0L) {
            ClickTimerState.sessionStart = SystemClock.elapsedRealtime()
        }
        // Uses the same shared click clock as BaseScreenFragment.trackButtonClick.
        val seconds = ((SystemClock.elapsedRealtime() - ClickTimerState.sessionStart) / 1000).toInt()
        AnalyticsHelper.logClickEvent(_ClickBtnEv(buttonName, currentScreen, currentPopup, seconds))
    }

    open val popupName: String get() = ""

    final override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    fun showPopup() {
        if (popupName.isEmpty()) return
        val shownDialog = dialog
        // If the dialog has not been created, nothing is logged or registered.
        if (shownDialog != null) {
            val tracked = PopupViewEvent(screenName, popupName)
            popupEvent = tracked

            Analytics.logScreenView(screenName, popupName)
            (activity as? BaseActivity2)?.registerPopup(tracked, this)

            // Replaces any dismiss listener set earlier on the dialog.
            shownDialog.setOnDismissListener(PopupDismissListener(this))
        }
    }
}
