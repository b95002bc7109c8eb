/*
 * Logs a cancel and closes the selection dialog without reading its adapter, so no selection
 * callback runs.
 */
package app.dialogs

import android.view.View

/**
 * Cancel button of a location selection dialog: closes it without changing the selection.
 */
class ManageLocationCloseListener(private val dialog: SelectionDialog<*>, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.trackButtonClick("cancel")
        dialog.dismissDialog()
    }
}
