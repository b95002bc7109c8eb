/*
 * Handles a close of the overlay prompt by logging it, dismissing the dialog, then running the
 * optional negative callback.
 */
package app.dialogs

/**
 * Close icon of the overlay permission prompt: closes it and runs the negative callback.
 */
class OverlayCloseListener(
    private val dialog: OverlayPermissionDialog,
    private val negativeCallback: (() -> Unit)?
) : () -> Unit {

    override fun invoke() {
        dialog.trackButtonClick("close")
        dialog.dismissDialog()
        negativeCallback?.invoke()
    }
}
