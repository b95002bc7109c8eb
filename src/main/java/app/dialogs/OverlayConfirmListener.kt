/*
 * Handles OK on the overlay prompt by logging it and running the optional positive callback; with
 * a null callback, only the click is logged.
 */
package app.dialogs

import android.content.DialogInterface

/**
 * OK of the overlay permission prompt: runs the positive callback, which opens the setting.
 */
class OverlayConfirmListener(
    private val dialog: OverlayPermissionDialog,
    private val positiveCallback: (() -> Unit)?
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        dialog.trackButtonClick("ok")
        positiveCallback?.invoke()
    }
}
