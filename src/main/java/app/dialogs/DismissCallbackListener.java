/*
 * Adapts a Kotlin zero-argument function to a dialog dismiss listener; a null callback makes
 * dismissal a no-op, and the function's return value is ignored.
 */
package app.dialogs;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DismissCallbackListener implements DialogInterface.OnDismissListener {
    public final Function0 callback;

    public DismissCallbackListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (callback != null) {
            callback.invoke();
        }
    }
}
