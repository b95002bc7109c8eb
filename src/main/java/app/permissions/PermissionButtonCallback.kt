/*
 * Handles the cancel button of the background-location explanation dialog. It logs a "cancel"
 * click, stores false under background_detect_location_enable, turns the drawer row's toggle off
 * and dismisses the dialog.
 */
package app.permissions

import app.debug.NavMenuFragment
import app.toasts.PrefsHelper
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Refusal button of the drawer menu's explanation of background location detection (the menu
 * passes kind 2): detection is switched back off, in the preference and on the row.
 */
class PermissionButtonCallback(val fragment: NavMenuFragment, val kind: Int) : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        fragment.trackButtonClick("cancel", "")
        // Both the preference and the toggle are set, so the row matches the stored value.
        PrefsHelper.putBoolean(fragment.hostContext, "background_detect_location_enable", false)
        fragment.binding.itemBackgroundDetectLocation.setToggleEnable(false)
        dialog.dismiss()
    }
}
