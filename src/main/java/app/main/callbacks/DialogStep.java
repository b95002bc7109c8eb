/*
 * Unit settings step of the permission request sequence, available only once the home fragment has
 * loaded its weather. Requesting it builds the dialog on the fragment's host activity and returns
 * the result of showDialog, with a UnitSettingsCallback bound to the home fragment. It returns
 * false when there is no home fragment, the fragment has no activity, or that activity is not
 * active.
 */
package app.main.callbacks;

import androidx.fragment.app.FragmentActivity;

import com.obralix.weather.ui.main.MainActivity;

import app.analytics.DialogExtensions;
import app.clicks.PermissionRequestHolder;
import app.dialogs.UnitSettingsDialog;
import app.home.HomeFragment;
import app.home.UnitSettingsCallback;

/** Step displaying the unit settings dialog once the home weather data is loaded. */
public final class DialogStep implements PermissionRequestHolder.PermissionStep {

    private final MainActivity activity;

    public DialogStep(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isAvailable() {
        return activity.homeFragment != null && activity.homeFragment.isWeatherLoaded();
    }

    @Override
    public boolean requestPermission() {
        HomeFragment f = activity.homeFragment;
        if (f != null) {
            FragmentActivity a = f.getActivity();
            if (a != null && DialogExtensions.isActivityActive(a)) {
                UnitSettingsDialog dialog = new UnitSettingsDialog(a);
                return dialog.showDialog(new UnitSettingsCallback(f));
            }
        }
        return false;
    }

    @Override
    public void onActivated() {
    }

    @Override
    public void onDeactivated() {
    }
}
