package app.clicks;

import app.reminders.OverlayPermissionResultHandler;

// Runs the handler when a result arrives; the result itself is ignored.
public final class CallbackAdapter2 implements f.b_2 {
    public final OverlayPermissionResultHandler callback;

    public CallbackAdapter2(OverlayPermissionResultHandler callback) {
        this.callback = callback;
    }

    @Override
    public final void a(Object p1) {
        // The cast still runs, so a result of another type throws before the handler runs.
        f.a_2 result = (f.a_2) p1;
        this.callback.invoke();
    }
}
