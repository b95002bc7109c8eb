/*
 * GPS step of the permission request sequence. It is available only when location permission is
 * already granted and the preference pref_enable_gps_do_not_show_again is unset or false.
 * Requesting it always returns false and the activation hooks do nothing, so the step starts no
 * action of its own.
 */
package app.main.callbacks;

import com.obralix.weather.data.local.preference.PreferencesHelper;
import com.obralix.weather.ui.main.MainActivity;

import app.clicks.PermissionHelper;
import app.clicks.PermissionRequestHolder;

/** GPS step, available unless the user chose not to be asked again. */
public final class GpsStep implements PermissionRequestHolder.PermissionStep {

    private final MainActivity activity;
    private final PreferencesHelper preferences;

    public GpsStep(MainActivity activity, PreferencesHelper preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public boolean isAvailable() {
        return PermissionHelper.hasLocationPermission(activity)
                && !preferences.sharedPreferences.getBoolean("pref_enable_gps_do_not_show_again", false);
    }

    @Override
    public boolean requestPermission() {
        return false;
    }

    @Override
    public void onActivated() {
    }

    @Override
    public void onDeactivated() {
    }
}
