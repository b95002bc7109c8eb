/*
 * Logs the GPS dialog cancel event, then cancels the dialog, which also notifies any cancel
 * listener set on it.
 */
package app.dialogs

import android.content.DialogInterface
import app.analytics.ButtonClickTracker
import app.analytics.GpsDialogEvent

class GpsDialogCancelListener: DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        ButtonClickTracker.logButtonClick(GpsDialogEvent.ENABLE_GPS_DIALOG_CANCEL)
        dialog.cancel()
    }
}
