/*
 * Ends a single-choice dialog from its Done button by reading the checked position from the
 * dialog's adapter and mapping it to the list of values.
 */
package app.dialogs

import android.view.View

/**
 * Done button of a SingleChoiceDialog: hands the value at the checked row to doneCallback and
 * closes the dialog. With no row checked, the cancel callback runs instead.
 */
class ConfirmClickListener<T>(
    private val dialog: SingleChoiceDialog<T>,
    private val allItems: List<T>,
    private val doneCallback: (T) -> Any?,
    private val cancelCallback: SingleChoiceDialog.Callback?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A missing adapter counts as -1. Any position outside the list, such as 3 in a list of 3,
        // runs the cancel path.
        val position = dialog.adapter?.selectedPosition ?: -1
        if (position in allItems.indices) {
            doneCallback(allItems[position])
        } else {
            cancelCallback?.onCancel()
        }
        // The dialog always closes, and only after the callback has run.
        dialog.dismissDialog()
    }
}
