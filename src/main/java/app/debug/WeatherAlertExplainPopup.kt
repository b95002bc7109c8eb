/*
 * Tracks the weather alert explanation as a popup: it logs the view, registers it with the host
 * activity, and logs its end on dismiss with the stored start time.
 */
package app.debug

import android.app.AlertDialog
import android.content.Context
import app.analytics2.Analytics
import app.events.PopupViewEvent
import app.home.popup.PopupDismissListener
import app.ui.base.BaseActivity2

/**
 * The explanation shown before weather alerts are turned on, tracked as a popup of screenName
 * from startTime.
 */
class WeatherAlertExplainPopup(
    val context: Context,
    val screenName: String,
    val startTime: Long
) {
    var dialog: AlertDialog? = null

    /**
     * Logs the popup's view, lets the activity count it as the popup on top and logs its end when
     * it closes.
     */
    fun onDialogShown() {
        val popupEvent = PopupViewEvent(screenName, "weatherAlert")
        Analytics.logScreenView(screenName, "weatherAlert")
        (context as? BaseActivity2)?.registerPopup(popupEvent, null)
        // dialog must be set before this is called; with dialog null, no dismiss listener is
        // installed and the popup's end is never logged.
        dialog?.setOnDismissListener(PopupDismissListener(context, popupEvent, startTime))
    }
}
