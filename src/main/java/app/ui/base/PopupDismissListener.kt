/*
 * On dismiss, it logs a STOP screen-view event with the whole seconds since the popup's startTime
 * and removes the popup's event from its BaseActivity2's popupViews.
 */
package app.ui.base

import android.content.DialogInterface
import android.os.SystemClock
import app.analytics2.AnalyticsHelper
import com.obralix.firebase_events.models._ScreenViewEv

class PopupDismissListener(
    val popup: TrackedPopup,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        with(popup) {
            // Unnamed popups are neither logged nor removed.
            if (popupName.isEmpty()) return
            val duration = (SystemClock.elapsedRealtime() - startTime) / 1000
            AnalyticsHelper.logScreenViewEvent(
                _ScreenViewEv(
                    screenName,
                    _ScreenViewEv.State.STOP,
                    popupName,
                    duration.toInt()
                )
            )
            val tracked = popupEvent
            if (tracked != null) {
                (activity as? BaseActivity2)
                    ?.popupViews?.remove(tracked)
            }
        }
    }
}
