/*
 * Dialog click listener that closes the dialog for any button, since the which argument is
 * ignored.
 */
package app.clicks;

import android.content.DialogInterface;

// Dismisses the dialog, then runs the optional action.
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final Runnable action;

    public DismissClickListener(Runnable action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, so the action runs after the dialog is already closing; a
        // null action is skipped.
        dialog.dismiss();
        Runnable action = this.action;
        if (action != null) {
            action.run();
        }
    }
}
