/*
 * Packs two callbacks into one Kotlin Function0, chosen by an int fixed at construction. The
 * untyped target is cast only when invoke runs, so a target paired with the wrong kind throws
 * ClassCastException then.
 */
package app.clicks;

import app.listeners.NotificationFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// kind 0 refreshes the permission holder's UI; other kinds show the permission rationale.
public final class ActionSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public ActionSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Any kind except 0, negatives included, takes the default branch.
        switch (kind) {
            case 0: {
                ((PermissionRequestHolder) target).updateUi();
                return Unit.INSTANCE;
            }
            default: {
                ((NotificationFragment) target).showPermissionRationale();
                return Unit.INSTANCE;
            }
        }
    }
}
