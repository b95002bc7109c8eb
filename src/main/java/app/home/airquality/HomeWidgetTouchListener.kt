/*
 * Touch listener that decides when the parent views may take over a horizontal drag on a
 * HomeWidgetView. On ACTION_DOWN it records the x position and marks a touch as active. On
 * ACTION_MOVE it compares the drag distance with touchSlop and with the widget's edge positions.
 * It always returns false, so the view's own touch handling still runs.
 */
package app.home.airquality

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.obralix.weather.ui.home.sub_view.HomeWidgetView

class HomeWidgetTouchListener(val widget: HomeWidgetView) : View.OnTouchListener {
    override fun onTouch(widgetView: View, motionEvent: MotionEvent): Boolean {
        val action = motionEvent.action
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_MOVE) {
                val offset = (motionEvent.x - widget.downX)
                // A rightward drag at the first item in RTL, or a leftward drag at the last item
                // in LTR, cannot move further inside the widget, so the parent is allowed to
                // intercept it.
                val isDraggingToRight = widget.currentPosition == 0 && widgetView.layoutDirection == View.LAYOUT_DIRECTION_RTL && offset > 0
                var isDraggingToLeft = widget.currentPosition == widget.items.size - 1 && widgetView.layoutDirection == View.LAYOUT_DIRECTION_LTR && offset < 0
                // The && binds before the ||. With touchSlop 8, an active touch with offset 5 lets
                // the parent intercept. An offset of 12 clears isTouchDown, so interception stays
                // disallowed for the rest of that gesture.
                if (widget.isTouchDown && !(Math.abs(offset) > widget.touchSlop) || isDraggingToRight || isDraggingToLeft) {
                    if (widgetView is ViewGroup) {
                        widgetView.requestDisallowInterceptTouchEvent(false)
                    }
                } else {
                    widget.isTouchDown = false
                    if (widgetView is ViewGroup) {
                        widgetView.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
        } else {
            val copiedEvent = MotionEvent.obtain(motionEvent)
            val downX = copiedEvent?.x
            // The copy from obtain is assumed to be non-null here.
            widget.downX = downX!!
            widget.isTouchDown = true
        }
        return false
    }

}
