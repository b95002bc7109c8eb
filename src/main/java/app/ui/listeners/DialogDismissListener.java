/*
 * Routes a dialog's dismissal by a type code and a target object. Type 0 treats the target as a
 * WeatherWarningDialog and asks its activity to remove a configuration listener built from the
 * dialog's closeAction. Any other type treats the target as a MainActivity and calls its
 * onDialogDismissed.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import androidx.activity.ComponentActivity;

import com.obralix.weather.ui.main.MainActivity;

import app.dialogs.ConfigurationListenersKt;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int type;
    public final Object target;

    public DialogDismissListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Each branch casts target, so the target must match the type, or a ClassCastException is
        // thrown.
        switch (type) {
            case 0: {
                WeatherWarningDialog warningDialog = (WeatherWarningDialog) target;
                ComponentActivity activity = warningDialog.activity;
                // A dialog with no activity skips the removal.
                if (activity != null) {
                    ConfigurationListenersKt.removeOnConfigurationChangedListener(activity, new WeatherWarningDialog.WarningConsumerAdapter(warningDialog.closeAction));
                }
                break;
            }
            default: {
                MainActivity mainActivity = (MainActivity) target;
                int state = MainActivity.staticState;
                mainActivity.onDialogDismissed();
                break;
            }
        }
    }
}
