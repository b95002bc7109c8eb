/*
 * Registration uses the presenter's service as the context, so the receiver must later be
 * unregistered from that same context, which TimeTickUnregisterListener does on dismiss.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.content.IntentFilter;

/* Registers the TIME_TICK receiver when the news dialog is shown. */
public final class TimeTickRegisterListener implements DialogInterface.OnShowListener {
    public final DailyWeatherNewsDialog presenter;

    public TimeTickRegisterListener(DailyWeatherNewsDialog presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        DailyWeatherNewsDialog dailyWeatherNewsDialog = presenter;
        // A failed registration is swallowed, leaving the dialog shown without periodic time
        // updates.
        try {
            IntentFilter intentFilter = new IntentFilter("android.intent.action.TIME_TICK");
            dailyWeatherNewsDialog.getService().registerReceiver(dailyWeatherNewsDialog.getTimeTickReceiver(), intentFilter);
        } catch (Exception ignored) {
        }
    }
}
