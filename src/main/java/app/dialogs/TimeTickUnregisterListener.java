/*
 * Unregisters through the same service context and receiver getter used at registration; an
 * exception, such as for a receiver that was never registered, is ignored so the dismiss listener
 * is still invoked.
 */
package app.dialogs;

import android.content.DialogInterface;

/* Pairs with TimeTickRegisterListener — unregisters on dismiss, then invokes
   the dismiss callback. */
public final class TimeTickUnregisterListener implements DialogInterface.OnDismissListener {
    public final DailyWeatherNewsDialog presenter;

    public TimeTickUnregisterListener(DailyWeatherNewsDialog presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        DailyWeatherNewsDialog dailyWeatherNewsDialog = presenter;
        try {
            dailyWeatherNewsDialog.getService().unregisterReceiver(dailyWeatherNewsDialog.getTimeTickReceiver());
        } catch (Exception ignored) {
        }
        // The dismiss listener is invoked with no null check, so the presenter has to supply one.
        dailyWeatherNewsDialog.getDismissListener().invoke();
    }
}
