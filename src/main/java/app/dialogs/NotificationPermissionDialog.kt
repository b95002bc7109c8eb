/*
 * Shows a non-cancellable explanation before asking for notification permission, and picks the
 * request path from the API level and the launchers supplied.
 */
package app.dialogs

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import app.clicks.PermissionHelper
import com.obralix.weather.R

/**
 * Asks for the notification permission that weather alerts need.
 */
object NotificationPermissionDialog {

    /**
     * Does nothing while the permission is held. Otherwise explains the request: Allow asks for
     * the permission (through permissionLauncher when given, else with request code 104 whose
     * result the drawer menu handles; below Android 13 the app's settings open, through
     * settingsLauncher when given); Cancel runs onDenied.
     */
    @JvmStatic
    fun show(
        activity: FragmentActivity,
        permissionLauncher: ActivityResultLauncher<String>?,
        settingsLauncher: ActivityResultLauncher<Intent>?,
        onDenied: () -> Unit
    ) {
        // With the permission already held, no dialog is shown and onDenied never runs.
        if (PermissionHelper.hasNotificationPermission(activity)) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.action_request_notification_permission)
            .setMessage(R.string.msg_post_notification)
            .setPositiveButton(R.string.allow) { _, _ ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && permissionLauncher != null) {
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && settingsLauncher != null) {
                    PermissionHelper.openAppDetailsSettings(activity, settingsLauncher, 104)
                } else {
                    PermissionHelper.requestNotificationPermission(activity, 104)
                }
            }
            .setNegativeButton(R.string.cancel) { _, _ -> onDenied() }
            .setCancelable(false)
            .show()
    }
}
