/*
 * Runs a stored Runnable when a dialog is dismissed; a null Runnable makes the dismissal do
 * nothing.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public final class RunnableDismissListener implements DialogInterface.OnDismissListener {
    public final Runnable action;

    public RunnableDismissListener(Runnable runnable) {
        this.action = runnable;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Runnable runnable = this.action;
        if (runnable != null) {
            runnable.run();
        }
    }
}
