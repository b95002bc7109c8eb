/*
 * Wraps an optional caller dismiss listener so that BaseDialog's configuration listener is removed
 * first; the owner's activity and config listener are read when dismissal happens, not when the
 * wrapper is built.
 */
package app.dialogs;

import android.content.DialogInterface;

import androidx.activity.ComponentActivity;

/* Detaches the configuration listener from the activity, then forwards the dismiss. */
public final class ConfigListenerDismissHandler implements DialogInterface.OnDismissListener {
    public final BaseDialog owner;
    public final DialogInterface.OnDismissListener dismissListener;

    public ConfigListenerDismissHandler(BaseDialog owner, DialogInterface.OnDismissListener dismissListener) {
        this.owner = owner;
        this.dismissListener = dismissListener;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        BaseDialog owner = this.owner;
        ComponentActivity activity = owner.activity;
        // With no activity there is nothing to remove the listener from, so only the forwarding
        // below runs.
        if (activity != null) {
            ConfigurationListenersKt.removeOnConfigurationChangedListener(activity, owner.getConfigListener());
        }
        DialogInterface.OnDismissListener dismissListener = this.dismissListener;
        // The wrapped listener may be null, in which case dismissal ends after the cleanup.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
