/*
 * Handles the cancel button of a MaterialDialog: it reports a "cancel" click through the
 * fragment's trackButtonClick, then dismisses the dialog and changes nothing else.
 */
package app.locations

import app.events.LocationEvent
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

class CancelDialogListener(private val fragment: ManageLocationsFragment) : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
        val eventType = LocationEvent.MANAGE_LOCATION_CHANGE_ORDER
        val reference = "cancel"
        fragment.trackButtonClick(reference, "")
        dialog.dismiss()
    }
}
