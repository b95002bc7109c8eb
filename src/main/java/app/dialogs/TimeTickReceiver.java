/*
 * Each tick broadcast reaches the presenter, and its time texts change only while its dialog
 * exists and is showing, so ticks before display or after dismissal do nothing.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/* Refreshes the time texts on each tick while the news dialog is showing. */
public final class TimeTickReceiver extends BroadcastReceiver {
    public final DailyWeatherNewsDialog presenter;

    public TimeTickReceiver(DailyWeatherNewsDialog presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        DailyWeatherNewsDialog dailyWeatherNewsDialog = presenter;
        Dialog dialog = dailyWeatherNewsDialog.getDialog();
        // getDialog can return null, hence the null check before isShowing.
        if (dialog != null && dialog.isShowing()) {
            dailyWeatherNewsDialog.updateTimeTexts();
        }
    }
}
