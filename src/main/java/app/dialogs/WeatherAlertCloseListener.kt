/*
 * Handles a close of the weather alert explanation: it dismisses the popup's dialog when one is
 * set, then turns the menu's alert switch back off.
 */
package app.dialogs

import android.view.View
import app.debug.NavMenuFragment
import app.debug.WeatherAlertExplainPopup

/**
 * Close button of the weather alert explanation: the explanation closes and the alert switch goes
 * back off.
 */
class WeatherAlertCloseListener(
    val fragment: NavMenuFragment,
    val popup: WeatherAlertExplainPopup
) : View.OnClickListener {
    override fun onClick(v: View?) {
        popup.dialog?.dismiss()
        // The switch is reset even when the popup has no dialog to dismiss.
        fragment.resetWeatherAlertToggle()
    }
}
