/*
 * Accepts every change of the checked items, because onSelection returning true never rejects a
 * tap; the listener keeps no state.
 */
package app.debug

import com.afollestad.materialdialogs.MaterialDialog

/**
 * Multi-choice callback of the debug dialogs: every change of the checked items is allowed, and
 * the choice is read when Apply is pressed.
 */
class DialogNoOpListener : MaterialDialog.ListCallbackMultiChoice {
    override fun onSelection(dialog: MaterialDialog, which: Array<Int>, text: Array<CharSequence>): Boolean = true
}
