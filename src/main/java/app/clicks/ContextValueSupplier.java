/*
 * Function0 whose result is chosen by kind: a permission check on the stored Context for 0, a
 * fresh controller otherwise. The value invoke returns therefore differs in type between the two
 * kinds.
 */
package app.clicks;

import android.content.Context;

import app.dialogs.LockScreenController;

import kotlin.jvm.functions.Function0;

import lockscreen.LockScreenOverlay;

// kind 0 returns PermissionHelper.hasLocationPermission for the context;
// other kinds create a LockScreenController, which reads the application's preferences.
public final class ContextValueSupplier implements Function0 {
    public final int kind;
    public final Object source;

    public ContextValueSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        Object source = this.source;
        switch (kind) {
            case 0: {
                return PermissionHelper.hasLocationPermission((Context) source);
            }
            default: {
                // The source object is not used in this branch, and a new controller is made on
                // every call.
                return new LockScreenController();
            }
        }
    }
}
