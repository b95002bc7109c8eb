/*
 * Kotlin one-argument callback that expects a Boolean; a null argument fails on unboxing. Only
 * false with pendingPermissionCheck set does anything: if permissions can be processed, the next
 * step is shown and the flag is cleared, otherwise the flag stays set. It always returns Unit.
 */
package app.main.callbacks;

import com.obralix.weather.ui.main.MainActivity;

/** Boolean callback: when it gets false, processes a pending permission check. */
public final class VisibilityCallback implements kotlin.jvm.functions.Function1<Object, Object> {

    private final MainActivity activity;

    public VisibilityCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke(Object param) {
        boolean isVisible = (Boolean) param;
        if (!isVisible && activity.pendingPermissionCheck) {
            if (activity.canProcessPermissions()) {
                if (activity.permissionRequestHolder != null) activity.permissionRequestHolder.showNext();
                activity.pendingPermissionCheck = false;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
