/*
 * target must be a MessageBannerView, or the cast throws ClassCastException; with no onCloseClick
 * set, the tap does nothing.
 */
package app.widgetsettings

import android.view.View
import app.weather.ui.MessageBannerView

/**
 * Close icon of a dialog title banner (kind 1): runs the banner's onCloseClick, when one is set.
 */
class CloseClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        (target as MessageBannerView).onCloseClick?.invoke()
    }
}
