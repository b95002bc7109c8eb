/*
 * Function1 called with a Boolean result. True makes sure the widget service is running, either by
 * starting it or by refreshing it; false asks it to stop through a local broadcast. The
 * constructor's enabled flag is not the toggle value; it is only forwarded to updateService. The
 * incoming Boolean is passed on unchanged to the callback after the service call.
 */
package app.clicks;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.obralix.weather.services.WidgetsControllerService;

import app.toasts.AndroidUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// On true, starts the widget service if it is not running, otherwise updates it;
// on false, broadcasts a stop request. The result is then passed to the optional callback.
public final class WidgetServiceToggle implements Function1 {
    public final Context context;
    public final boolean enabled;
    public final Function1 callback;

    public WidgetServiceToggle(Context context, boolean enabled, Function1 callback) {
        this.context = context;
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1) {
        Boolean value = (Boolean) p1;
        boolean enable = value.booleanValue();
        Context ctx = context;
        if (enable) {
            // A service that is already running is updated instead of being started again.
            if (!AndroidUtils.isServiceRunning(ctx, WidgetsControllerService.class)) {
                WidgetsControllerService.Companion.startService(ctx);
            } else {
                WidgetsControllerService.Companion.updateService(ctx, false, enabled);
            }
        } else {
            // With a null context, the stop broadcast is skipped, but the callback below still
            // runs.
            if (ctx != null) {
                Intent intent = new Intent("ACTION_STOP_WIDGET_SERVICE");
                LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
            }
        }
        if (callback != null) {
            callback.invoke(value);
        }
        return Unit.INSTANCE;
    }
}
