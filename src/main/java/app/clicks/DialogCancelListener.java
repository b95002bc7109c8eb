package app.clicks;

import android.content.DialogInterface;

// Runs the optional action when the dialog is cancelled before any action was taken.
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final Runnable action;

    public DialogCancelListener(Runnable action) {
        this.action = action;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // actionTaken is shared static state, so an action taken through DialogHelper suppresses
        // this cancel action.
        if (!DialogHelper.actionTaken) {
            Runnable action = this.action;
            if (action != null) {
                action.run();
            }
        }
    }
}
