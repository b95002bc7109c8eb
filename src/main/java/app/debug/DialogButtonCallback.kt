/*
 * Acts as a no-argument callback that closes the shared MIUI dialog and clears the field, so
 * nothing stays referenced.
 */
package app.debug

import app.miui.MiuiPermissionHelper

/**
 * Closes the MIUI permission dialog of the drawer menu.
 */
class DialogButtonCallback : () -> Unit {
    override fun invoke() {
        MiuiPermissionHelper.dialog?.dismiss()
        MiuiPermissionHelper.dialog = null
    }
}
