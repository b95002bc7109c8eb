/*
 * Handles the positive button of a rate prompt the same way as the negative one, clearing
 * noButtonClicked and storing 6 under PREF_RATE_DIALOG_COUNT, but finishes with onPrimary.
 */
package app.dialogs

import android.app.Activity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.DialogAction
import app.toasts.PrefsHelper
import kotlin.jvm.internal.Ref

class RatePositiveListener(
        val noButtonClicked: Ref.BooleanRef, val activity: Activity, val callbacks: DialogCallbacks)
    : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
            val owner = noButtonClicked;
            val activity = activity;
            val callback = callbacks;
            owner.element = false;

            // The count is stored before onPrimary runs.
            PrefsHelper.putInt(activity, "PREF_RATE_DIALOG_COUNT", 6);
            callback.onPrimary();

        }
}
