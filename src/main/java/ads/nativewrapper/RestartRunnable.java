/*
 * Runnable with two jobs chosen by action. Action 0 makes a NativeAdViewWrapper retry its load
 * with error code -102. Any other action relaunches MainActivity in a fresh task and shows a toast
 * if that fails. The second constructor fixes action 3 and reverses the argument order: the
 * fragment goes into context and the Context into param.
 */
package ads.nativewrapper;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.obralix.weather.ui.main.MainActivity;

import app.debug.DebugSettingsFragment;

public final class RestartRunnable implements Runnable {
    public final int action;
    public final Object context;
    public final Object param;

    public RestartRunnable(int action, Object target, Object param) {
        this.action = action;
        this.context = target;
        this.param = param;
    }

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
            default:
                Context context = (Context) this.param;
                DebugSettingsFragment fragment = (DebugSettingsFragment) this.context;
                try {
                    Intent restartIntent = new Intent(context, MainActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes the existing task, so the app
                    // starts over from a new MainActivity.
                    restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // The intent is built from param but started from the fragment's own context;
                    // a detached fragment throws here, which leads to the toast.
                    Context hostContext = fragment.getContext();
                    if (hostContext == null) {
                        throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
                    }
                    ContextCompat.startActivity(hostContext, restartIntent, null);
                } catch (Exception e) {
                    ToastUtils.showShort("The application cannot be automatically restarted. Please restart manually.");
                }
                break;
        }
    }
}
