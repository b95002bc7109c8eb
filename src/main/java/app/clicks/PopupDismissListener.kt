/*
 * When a popup is dismissed, removes it from the popup list of the hosting BaseActivity2 (if the
 * context is one) and logs a STOP screen view for screenName with how long the popup was open.
 */
package app.clicks

import android.content.Context
import android.content.DialogInterface
import android.os.SystemClock
import app.analytics2.AnalyticsHelper
import app.events.PopupViewEvent
import app.ui.base.BaseActivity2
import com.obralix.firebase_events.models.EventConfigs
import com.obralix.firebase_events.models._ScreenViewEv

class PopupDismissListener(
    val context: Context,
    val popupView: PopupViewEvent,
    val startTime: Long,
    val screenName: String
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        val activity = context as? BaseActivity2
        activity?.popupViews?.remove(popupView)
        // Milliseconds since startTime on the elapsedRealtime clock, which startTime must also
        // come from; a popup open for 1.5 s gives 1500.
        val timeSpent = (SystemClock.elapsedRealtime() - startTime).toInt()
        val configs: EventConfigs = AnalyticsHelper.eventConfigs
        AnalyticsHelper.logScreenViewEvent(
            _ScreenViewEv(
                screenName,
                _ScreenViewEv.State.STOP,
                "autoStart",
                timeSpent
            )
        )
    }
}
