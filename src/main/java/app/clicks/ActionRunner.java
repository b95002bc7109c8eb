/*
 * Adapts a PermissionRequestHolder.Action into a Kotlin Function0, so the action can go wherever a
 * no-argument lambda is expected.
 */
package app.clicks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Performs the holder's action and returns Unit.
public final class ActionRunner implements Function0 {
    public final PermissionRequestHolder.Action action;

    public ActionRunner(PermissionRequestHolder.Action action) {
        this.action = action;
    }

    @Override
    public final Object invoke() {
        action.perform();
        return Unit.INSTANCE;
    }
}
