/*
 * Counts key presses in the presenter's shared displayState field, so the count survives between
 * calls, and any other code that changes that field shifts both thresholds.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.toasts.AndroidUtils;

/* Back pressed twice shows a hint toast; the fourth press dismisses the dialog. */
public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final DailyWeatherNewsDialog presenter;

    public BackKeyListener(DailyWeatherNewsDialog presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only key code 4 is counted; every other key passes through with nothing changed.
        if (4 == keyCode) {
            DailyWeatherNewsDialog dailyWeatherNewsDialog = presenter;
            dailyWeatherNewsDialog.displayState++;
            // Exact equality means the toast fires once, on the second counted press, and
            // dismissal once, on the fourth; later presses match neither check.
            if (dailyWeatherNewsDialog.displayState == 2) {
                AndroidUtils.showToast(dailyWeatherNewsDialog.getService(), 2131821085, 0);
            }
            if (dailyWeatherNewsDialog.displayState == 4) {
                dailyWeatherNewsDialog.dismissDialog();
            }
            return false;
        }
        return false;
    }
}
