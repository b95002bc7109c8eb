/*
 * One listener class serves two screens by switching on actionType, and target must match it: an
 * EnableGpsDialog for 0, a NotificationBadWeatherWarningFragment for any other value, or the cast
 * throws ClassCastException.
 */
package app.dialogs;

import android.view.View;

import app.badweather.NotificationBadWeatherWarningFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/* Shared click listener: action 0 cancels the GPS dialog, any other action
   acts on the bad weather warning screen. */
public final class DialogActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object target;

    public DialogActionClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (actionType) {
            case 0:
                EnableGpsDialog enableGpsDialog = (EnableGpsDialog) target;
                // The click is tracked and the never-show choice saved before the optional cancel
                // callback runs, and the dialog is dismissed only after that callback returns.
                enableGpsDialog.trackButtonClick("cancel");
                enableGpsDialog.saveNeverShowAgain();
                Function0<Unit> zeroArgFunction = enableGpsDialog.cancelCallback;
                if (zeroArgFunction != null) {
                    zeroArgFunction.invoke();
                }
                enableGpsDialog.dismissDialog();
                return;
            default:
                NotificationBadWeatherWarningFragment badWeatherWarningFragment = (NotificationBadWeatherWarningFragment) target;
                // Passes false to the fragment's validation; what that flag selects is decided
                // inside the fragment.
                badWeatherWarningFragment.validateBeforeEnable(false);
                return;
        }
    }
}
