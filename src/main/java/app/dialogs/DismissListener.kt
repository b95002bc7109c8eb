/*
 * Passes the noButtonClicked flag, read at the moment the dialog closes, to
 * DialogCallbacks.onToggle; rate button listeners sharing the Ref clear it first.
 */
package app.dialogs

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class DismissListener(val callbacks: DialogCallbacks, val noButtonClicked: Ref.BooleanRef) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        val kind = noButtonClicked.element
        callbacks.onToggle(kind)
    }
}
