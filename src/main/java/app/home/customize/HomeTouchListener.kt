/*
 * Links the drag handle of a row to the adapter's ItemTouchHelper.
 */
package app.home.customize

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.obralix.weather.ui.custom_layout_home.SubViewHome

/**
 * Touch on the drag handle of a customize row: pressing it starts dragging that row, so sections
 * are reordered by their handle only.
 */
class HomeTouchListener(
    private val holder: HomeLayoutAdapter.HomeViewHolder,
    private val adapter: HomeLayoutAdapter,
    private val subViewHome: SubViewHome
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Only the press starts a drag, and only for a section whose canChangePosition is true.
        // Fixed sections ignore the touch, and a null itemTouchHelper skips the drag.
        if (event.actionMasked == MotionEvent.ACTION_DOWN && subViewHome.canChangePosition) {
            adapter.itemTouchHelper?.startDrag(holder)
        }
        // Returning false leaves the event unconsumed, so the handle's own touch and click
        // handling still run.
        return false
    }
}
