package app.clicks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import app.reminders.OverlayPermissionResultHandler;

// Runs the handler when a result arrives; the result itself is ignored.
public final class CallbackAdapter2 implements ActivityResultCallback {
    public final OverlayPermissionResultHandler callback;

    public CallbackAdapter2(OverlayPermissionResultHandler callback) {
        this.callback = callback;
    }

    @Override
    public final void onActivityResult(Object p1) {
        // The cast still runs, so a result of another type throws before the handler runs.
        ActivityResult result = (ActivityResult) p1;
        this.callback.invoke();
    }
}
