/*
 * Always-available step whose request always returns false and whose activation does nothing. Its
 * only work is in onDeactivated, which starts the warning service through the home fragment's view
 * model.
 */
package app.main.callbacks;

import com.obralix.weather.ui.main.MainActivity;

import app.clicks.PermissionRequestHolder;

/** Step that starts the warning service when it is deactivated. */
public final class ReminderStep implements PermissionRequestHolder.PermissionStep {

    private final MainActivity activity;

    public ReminderStep(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isAvailable() {
        return true;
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
        // Start the warning service.
        if (activity.homeFragment != null && activity.homeFragment.getViewModel() != null) {
            // This is skipped silently when the home fragment or its view model is missing.
            activity.homeFragment.getViewModel().startWarningService();
        }
    }
}
