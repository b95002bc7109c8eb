/*
 * Sends the user to MIUI's per-app permission editor, then reports the permission as toggled.
 */
package app.miui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import app.toasts.AppLogger

/**
 * Allow button of the MIUI permission dialog: opens MIUI's permission editor for this app, then
 * onPermissionToggle(true) refreshes the permission rows of the drawer menu.
 */
class MiuiSettingsClickListener(
    val context: Context,
    val onPermissionToggle: (Boolean) -> Unit
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        try {
            val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
            intent.putExtra("extra_pkgname", context.packageName)
            // The context may not be an activity, and starting an activity from such a context
            // needs NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            AppLogger.e(e)
        }
        // Runs whether or not the editor opened, since the catch only logs.
        onPermissionToggle(true)
    }
}
