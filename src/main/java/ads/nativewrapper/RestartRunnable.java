package ads.nativewrapper;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.google.firebase.messaging.ImageDownload;
import com.obralix.weather.ui.main.MainActivity;

import app.debug.DebugSettingsFragment;
import compat.ActivityStarter;
import jobs.JobProcessor;
import jobspec.JobId;
import tasks.CompletionSource;

public final class RestartRunnable implements Runnable {
    public final int action;
    public final Object context;
    public final Object param;

    /**
     * action selects the branch and the expected types of target and param. Mismatched types fail
     * with ClassCastException.
     */
    public RestartRunnable(int action, Object target, Object param) {
        this.action = action;
        this.context = target;
        this.param = param;
    }

    /**
     * Always the restart branch. Here param holds the Context and the context field holds the
     * fragment.
     */
    public RestartRunnable(Context context, DebugSettingsFragment fragment) {
        this.action = 3;
        this.param = context;
        this.context = fragment;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                ((NativeAdViewWrapper) context).retryLoad((Context) param, -102);
                break;
            case 1:
                ImageDownload.a((ImageDownload) this.context, (CompletionSource) this.param);
                break;
            case 2:
                ((JobProcessor) this.context).onJobFinished((JobId) this.param, false);
                break;
            default:
                Context context = (Context) this.param;
                DebugSettingsFragment fragment = (DebugSettingsFragment) this.context;
                try {
                    Intent restartIntent = new Intent(context, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK discards the existing task, so MainActivity starts
                    // as its new root.
                    restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    androidx.fragment.app.z host = fragment.B;
                    // A detached fragment throws here. The catch below turns that, like any start
                    // failure, into a toast asking for a manual restart.
                    if (host == null) {
                        throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
                    }
                    ActivityStarter.startActivity(host.k, restartIntent, null);
                } catch (Exception e) {
                    ToastUtils.showShort("The application cannot be automatically restarted. Please restart manually.");
                }
                break;
        }
    }
}
