/*
 * Always-available step that opens the system overlay permission settings through the activity's
 * overlayPermissionRequest. On API levels below 23 it returns false and does nothing. Activating
 * it disables the nav menu's location toggles when that menu exists.
 */
package app.main.callbacks;

import android.os.Build;

import com.obralix.weather.ui.main.MainActivity;

import app.clicks.PermissionHelper;
import app.clicks.PermissionRequestHolder;

/** Step opening the overlay permission settings. */
public final class LocationPermissionStep implements PermissionRequestHolder.PermissionStep {

    private final MainActivity activity;

    public LocationPermissionStep(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The flag is set before the settings screen opens, then true reports the request as
            // started.
            activity.isOverlayPending = true;
            PermissionHelper.openOverlaySettings(activity, activity.overlayPermissionRequest);
            return true;
        }
        return false;
    }

    @Override
    public void onActivated() {
        if (activity.navMenuFragment != null) activity.navMenuFragment.disableLocationToggles();
    }

    @Override
    public void onDeactivated() {
    }
}
