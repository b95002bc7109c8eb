/*
 * Handles the answer to the full-screen notification permission dialog.
 */
package menu

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import app.clicks.PermissionHelper
import app.dialogs.FullscreenNotificationPermission

/**
 * Answer to the full-screen notification permission dialog: allowing (its positive button) opens
 * the system setting for full-screen notifications; declining only closes the dialog.
 */
class AirQualityClickListener(
    private val permission: FullscreenNotificationPermission,
    private val activity: FragmentActivity
) : DialogInterface.OnClickListener {

    /**
     * The button index is not read: every button given this listener allows. Declining goes
     * through onOptionClicked(false).
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        onOptionClicked(true)
    }

    fun onOptionClicked(allow: Boolean) {
        // The click is logged and the dialog closed before the settings open, using the
        // permission's launcher for the result.
        permission.trackButtonClick(if (allow) "allow" else "cancel")
        permission.dismissDialog()
        if (allow) {
            PermissionHelper.openFullScreenIntentSettings(activity, permission.settingsLauncher)
        }
    }
}
