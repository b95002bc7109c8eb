package app.locations

import app.events.LocationEvent
import x1.b_2
import x1.g_2

class CancelDialogListener(private val fragment: ManageLocationsFragment) : g_2.f_2 {
    /**
     * The cancel click is tracked, then the dialog is dismissed; no other action is taken.
     */
    override fun b(dialog: g_2, action: b_2) {
        val eventType = LocationEvent.MANAGE_LOCATION_CHANGE_ORDER
        val reference = "cancel"
        fragment.trackButtonClick(reference, "")
        dialog.dismiss()
    }
}
