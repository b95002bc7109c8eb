/*
 * Handles OK on the notification prompt by logging the click and asking Android for notification
 * permission with request code 104. The activity passed in receives that result, and this listener
 * does not dismiss the dialog itself.
 */
package app.dialogs

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import app.clicks.PermissionHelper

/**
 * OK of the notification permission prompt: asks Android for the permission (request code 104).
 */
class PostNotificationConfirmListener(
    private val dialog: PostNotificationDialog,
    private val activity: FragmentActivity
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        dialog.trackButtonClick("ok")
        PermissionHelper.requestNotificationPermission(activity, 104)
    }
}
