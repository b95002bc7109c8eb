/*
 * Builds and shows the background-running explanation as a platform AlertDialog and logs its
 * screen view.
 */
package app.debug

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import app.analytics2.Analytics
import com.obralix.weather.R

/**
 * The drawer menu's request to let the app keep running in the background.
 */
object RunningBackgroundDialog {

    /**
     * Shows the explanation: Allow runs onAllow, which records the agreement; onDismiss runs
     * whenever the dialog closes. The screen view is logged for screenName; startTime and
     * fromSource are kept by the caller's tracking. Returns the dialog shown.
     */
    @JvmStatic
    fun show(
        context: Context,
        onDismiss: () -> Unit,
        onAllow: Runnable,
        screenName: String,
        startTime: Long,
        fromSource: String?
    ): Dialog {
        // Cancel has no listener, so it only closes the dialog. The dismiss listener fires on
        // every way the dialog closes, so after Allow, onAllow runs first and then onDismiss.
        val dialog = AlertDialog.Builder(context)
            .setTitle(R.string.menu_running_background_permission)
            .setMessage(R.string.msg_running_background_permission)
            .setPositiveButton(R.string.allow) { _, _ -> onAllow.run() }
            .setNegativeButton(R.string.cancel, null)
            .setOnDismissListener { onDismiss() }
            .create()
        dialog.show()
        // The view is logged only after show(), so it is counted only for a dialog that actually
        // appeared.
        Analytics.logScreenView(screenName, "runningBackground")
        return dialog
    }
}
