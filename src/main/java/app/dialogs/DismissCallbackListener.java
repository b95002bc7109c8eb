package app.dialogs;

import android.content.DialogInterface;

import app.evriren.ZeroArgFunction;

public final class DismissCallbackListener implements DialogInterface.OnDismissListener {
    public final ZeroArgFunction callback;

    public DismissCallbackListener(ZeroArgFunction callback) {
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (callback != null) {
            callback.invoke();
        }
    }
}
