/*
 * For the GPS dialog's yes button, logs the event and dismisses the owner's dialog, which must be
 * set or the !! throws. It then posts a ViewActionRunnable for the activity on the owner's handler
 * with a 150 ms delay.
 */
package app.dialogs

import airquality.detail.ViewActionRunnable
import android.content.DialogInterface
import app.analytics.ButtonClickTracker
import app.analytics.GpsDialogEvent
import com.obralix.weather.ui.main.MainActivity

class GpsDialogYesListener(
    private val owner: AdLifecycleObserver,
    private val activity: MainActivity
): DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        ButtonClickTracker.logButtonClick(GpsDialogEvent.ENABLE_GPS_DIALOG_YES)
        owner.dialog!!.dismiss()
        owner.handler.postDelayed(ViewActionRunnable(activity, 2), 150L)
    }
}
