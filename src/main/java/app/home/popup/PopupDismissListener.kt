/*
 * When a popup dialog closes, removes its event from the host activity's popupViews if the host is
 * a BaseActivity2, then logs a STOP screen view with the time since startTimeMillis.
 * startTimeMillis must come from SystemClock.elapsedRealtime, because it is subtracted from that
 * clock.
 */
package app.home.popup

import android.content.Context
import android.content.DialogInterface
import android.os.SystemClock
import app.analytics2.AnalyticsHelper
import app.events.PopupViewEvent
import app.ui.base.BaseActivity2
import com.obralix.firebase_events.models._ScreenViewEv

 class PopupDismissListener(private val context: Context, private val popupViewEvent: PopupViewEvent, private val startTimeMillis: Long) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        (context as? BaseActivity2)?.popupViews?.remove(popupViewEvent)
        val endTime = SystemClock.elapsedRealtime()
        val logTime = endTime - startTimeMillis

        AnalyticsHelper.logScreenViewEvent(_ScreenViewEv("navigation", _ScreenViewEv.State.STOP, "autoStart", logTime.toInt()))
    }
}
