/*
 * Lets the interactive radar map keep a gesture: on every touch action except UP or CANCEL the
 * parent is asked not to intercept, and UP or CANCEL releases it.
 */
package app.radar

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Touch listener of the interactive radar map: while a finger is on the map, the pager and the
 * scrolling page around it leave the gesture to the map, so it can be panned and zoomed.
 */
class RealtimeNotificationType(private val wrapper: LocationCallback) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (wrapper.interactive) {
            val disallow = event.actionMasked != MotionEvent.ACTION_UP && event.actionMasked != MotionEvent.ACTION_CANCEL
            v.parent?.requestDisallowInterceptTouchEvent(disallow)
        }
        // Returning false leaves the event to the WebView itself.
        return false
    }
}
