/*
 * Undoes a dialog's lifecycle attachment by clearing its attached flag and removing it as an
 * observer of its activity's lifecycle.
 */
package app.dialogs

/**
 * Posted by BaseDialog.dismissDialog once the dialog has been attached (ViewFocusTask kind 1 adds
 * it to its activity's lifecycle): kind 0 takes the dialog off that lifecycle again.
 */
class RealtimeNotificationHelper(private val target: Any, private val kind: Int) : Runnable {

    override fun run() {
        // target must be a BaseDialog, or the cast throws ClassCastException.
        val dialog = target as BaseDialog
        dialog.attached = false
        // When the activity is already null, only the flag is cleared.
        dialog.activity?.lifecycle?.removeObserver(dialog)
    }
}
