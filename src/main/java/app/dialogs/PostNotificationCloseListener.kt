/*
 * Handles a close of the notification prompt by logging it, dismissing the dialog first, then
 * running the optional callback.
 */
package app.dialogs

/**
 * Close icon of the notification permission prompt: closes it without asking, then runs the
 * caller's callback.
 */
class PostNotificationCloseListener(
    private val dialog: PostNotificationDialog,
    private val callback: (() -> Unit)?
) : () -> Unit {

    override fun invoke() {
        dialog.trackButtonClick("close")
        dialog.dismissDialog()
        callback?.invoke()
    }
}
