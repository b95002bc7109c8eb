/*
 * Shows a non-cancelable permission prompt whose message depends on hasAlert, with a banner title
 * whose close action leads to negativeCallback and an OK button that leads to positiveCallback.
 */
package app.dialogs

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.analytics.isActivityActive
import app.weather.ui.MessageBannerView
import com.obralix.weather.R

class OverlayPermissionDialog(
    activity: FragmentActivity, 
    screenName: String, 
    startTime: Long
) : MainActivityDialog(activity, screenName, startTime) {

    fun showPermissionDialog(
        hasAlert: Boolean, 
        positiveCallback: (() -> Unit)?, 
        negativeCallback: (() -> Unit)?
    ) {
        // Nothing is built when activity is null.
        activity?.let {
            AlertDialog.Builder(it).apply {
                setCancelable(false)
                setMessage(if (hasAlert) R.string.msg_permission_sys_alert else R.string.msg_permission_draw_over)
                setCustomTitle(MessageBannerView(context, R.string.title_permission).apply {
                    onCloseClick = OverlayCloseListener(this@OverlayPermissionDialog, negativeCallback)
                })
                setPositiveButton(R.string.btnOK, OverlayConfirmListener(this@OverlayPermissionDialog, positiveCallback))
                // The dialog is shown and tracked only for an active activity; otherwise the
                // builder is dropped and dialog keeps its old value.
                if (it.isActivityActive()) {
                    dialog = show()
                    showPopup()
                }
            }
        }
    }

    override val popupName: String
        get() = "overlayPermission"
}
