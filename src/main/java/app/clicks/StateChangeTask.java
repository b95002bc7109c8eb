/*
 * Runnable that either lets the permission holder continue or advances a NotificationFragment's
 * setup by one step. kind is fixed at construction, and the target is cast only inside the chosen
 * branch.
 */
package app.clicks;

import app.listeners.NotificationFragment;

// kind 0 lets the permission holder proceed; other kinds run the fragment's next setup step
// chosen by its current step.
public final class StateChangeTask implements Runnable {
    public final int kind;
    public final Object target;

    public StateChangeTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ((PermissionRequestHolder) target).proceed();
                return;
            }
            default: {
                NotificationFragment fragment = (NotificationFragment) target;
                // Dispatch is on the enum's ordinal, so reordering its constants changes which
                // step runs: 0 requests location, 1 enables daily news and 2 finishes setup.
                switch (fragment.setupStep.ordinal()) {
                    case 0: {
                        fragment.requestLocation();
                        return;
                    }
                    case 1: {
                        fragment.enableDailyNews();
                        return;
                    }
                    case 2: {
                        fragment.finishSetup();
                        return;
                    }
                    // Any later ordinal does nothing.
                    default: return;
                }
            }
        }
    }
}
