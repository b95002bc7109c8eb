package app.clicks;

import app.home.HomeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Stores the result on the holder and refreshes its UI; when enabled was false and notifyOnEnable is set,
// the home fragment also checks the location state.
public final class VisibilityUpdateTask implements Function1 {
    public final PermissionRequestHolder owner;
    public final boolean enabled;
    public final boolean notifyOnEnable;

    public VisibilityUpdateTask(PermissionRequestHolder owner, boolean enabled, boolean notifyOnEnable) {
        this.owner = owner;
        this.enabled = enabled;
        this.notifyOnEnable = notifyOnEnable;
    }

    @Override
    public final Object invoke(Object p1) {
        boolean visible = ((Boolean) p1).booleanValue();
        // Stored before updateUi, so the refreshed UI shows the new value.
        owner.permissionGranted = visible;
        owner.updateUi();
        // Depends only on the constructor flags, not on the new value; both conditions must hold.
        if (!enabled && notifyOnEnable) {
            HomeFragment fragment = owner.host.homeFragment;
            // With no home fragment on the host, the location check is skipped.
            if (fragment != null) {
                fragment.checkLocationState();
            }
        }
        return Unit.INSTANCE;
    }
}
