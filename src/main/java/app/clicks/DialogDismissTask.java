package app.clicks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Marks the shared dialog as handled unless dismissFlag is set, runs the optional action,
// then dismisses the shared dialog if it is showing.
public final class DialogDismissTask implements Function0 {
    public final boolean dismissFlag;
    public final Runnable action;

    public DialogDismissTask(boolean dismissFlag, Runnable action) {
        this.dismissFlag = dismissFlag;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        if (!this.dismissFlag) {
            // The cancel listener reads this shared static flag and skips its action once it is
            // set.
            DialogHelper.actionTaken = true;
        }
        Runnable action = this.action;
        if (action != null) {
            // The action runs before the dismiss, so it sees the dialog still showing.
            action.run();
        }
        android.app.Dialog dialog = DialogHelper.dialog;
        if (dialog != null && dialog.isShowing()) {
            // The field is read again and dismiss is skipped if it is null at that point.
            android.app.Dialog activeDialog = DialogHelper.dialog;
            if (activeDialog != null) {
                activeDialog.dismiss();
            }
        }
        return Unit.INSTANCE;
    }
}
