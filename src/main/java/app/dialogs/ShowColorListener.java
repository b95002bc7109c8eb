/*
 * Recolors the negative button of the GPS alert once it is shown, using the secondary text color
 * looked up from the activity.
 */
package app.dialogs;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import app.clicks.WeatherUtils;

public final class ShowColorListener implements DialogInterface.OnShowListener {
    public final EnableGpsDialog owner;
    public final AlertDialog dialog;
    public final FragmentActivity activity;

    public ShowColorListener(EnableGpsDialog owner, AlertDialog dialog, FragmentActivity activity) {
        this.owner = owner;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The button comes from the AlertDialog captured at construction, but it is recolored only
        // while the owner's own dialog field is non-null.
        if (owner.dialog != null) {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(WeatherUtils.getSecondaryTextColor(activity));
        }
    }
}
