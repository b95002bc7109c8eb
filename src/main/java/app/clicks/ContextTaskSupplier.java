/*
 * One Function0 carrying two unrelated jobs, chosen by kind. The stored object is cast to Context
 * or to NavMenuFragment only inside the chosen branch, so the object and the kind must match.
 */
package app.clicks;

import android.content.Context;

import app.debug.NavMenuFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// kind 0 returns PermissionHelper.isIgnoringBatteryOptimizations for the context;
// other kinds refresh the nav menu's background permission item.
public final class ContextTaskSupplier implements Function0 {
    public final int kind;
    public final Object context;

    public ContextTaskSupplier(Object context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Object context = this.context;
        switch (kind) {
            case 0: {
                // The helper's result is returned unchanged rather than Unit, so what invoke
                // yields depends on kind.
                return PermissionHelper.isIgnoringBatteryOptimizations((Context) context);
            }
            default: {
                ((NavMenuFragment) context).updateBackgroundPermissionItem();
                return Unit.INSTANCE;
            }
        }
    }
}
