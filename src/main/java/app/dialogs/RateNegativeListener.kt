package app.dialogs

import android.app.Activity
import app.dialogkit.Dialog2
import app.dialogkit.DialogAction
import app.toasts.PrefsHelper
import kotlin.jvm.internal.Ref

class RateNegativeListener(val noButtonClicked: Ref.BooleanRef, val activity: Activity, val callbacks: DialogCallbacks) : Dialog2.DialogButtonCallback {
    override fun onClick(dialog: Dialog2, action: DialogAction) {
            val owner = noButtonClicked;
            val activity = activity;
            val callback = callbacks;
            // Clearing the shared flag makes DismissListener pass false to onToggle. The rate
            // count is stored before onSecondary runs.
            owner.element = false;
            PrefsHelper.putInt(activity, "PREF_RATE_DIALOG_COUNT", 6);
            callback.onSecondary();
        }
}
