/*
 * Handles the enable button of the GPS dialog: it tracks the click, tries to open the location
 * source settings for a result, then saves the never-show choice, runs the optional enable
 * callback and dismisses. An exception while starting the settings screen is swallowed, so a
 * failed launch still leads to saving, the callback and dismissal.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LocationSettingsClickListener implements View.OnClickListener {
    public final EnableGpsDialog owner;
    public final FragmentActivity activity;

    public LocationSettingsClickListener(EnableGpsDialog owner, FragmentActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ComponentActivity componentActivity = this.activity;
        EnableGpsDialog dialog = owner;
        dialog.trackButtonClick("enable");
        try {
            // A FragmentActivity is always an Activity, so this check only filters out a null
            // activity.
            if (componentActivity instanceof Activity) {
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                componentActivity.startActivityForResult(intent, 1101);
            }
        } catch (Exception ignored) {
        }
        dialog.saveNeverShowAgain();
        Function0<Unit> zeroArgFunction = dialog.enableCallback;
        if (zeroArgFunction != null) {
            zeroArgFunction.invoke();
        }
        dialog.dismissDialog();
    }
}
