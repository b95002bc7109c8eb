/*
 * An empty click handler: onClick has no body, so taps end here.
 */
package app.listeners

import android.view.View

/**
 * Consumes a tap and does nothing, so the view is clickable without passing the tap on.
 */
class NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
    }
}
