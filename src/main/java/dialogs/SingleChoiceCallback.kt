/*
 * Accepts every item the user picks in a single-choice list.
 */
package dialogs

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Single-choice callback of the debug dialogs: every pick is allowed, and the choice is read when
 * Apply is pressed.
 */
class SingleChoiceCallback : MaterialDialog.ListCallbackSingleChoice {
    /**
     * Returning true keeps the radio selection on the tapped item.
     */
    override fun onSelection(dialog: MaterialDialog, itemView: View?, which: Int, text: CharSequence?): Boolean = true
}
