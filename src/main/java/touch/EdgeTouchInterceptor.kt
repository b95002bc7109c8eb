/*
 * A shared item-touch listener for horizontal RecyclerViews that use a LinearLayoutManager. It
 * lets the parent take over a drag only when the drag is mostly vertical or pushes past the list's
 * first or last item. It never consumes events itself and only toggles the parent's
 * disallow-intercept flag. The touch point lives in object-level fields, so every list using this
 * listener shares one touch state.
 */
package touch

import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * 横向滑动未到列表边缘时，阻止父布局拦截触摸事件
 */
object EdgeTouchInterceptor: RecyclerView.OnItemTouchListener {
    /**
     * These hold the last seen touch point in whole pixels and are reset to 0 on up or cancel.
     */
    var lastX = 0
    var lastY = 0
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = e.x.toInt()
                lastY = e.y.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val distanceX = abs(e.x.toInt() - lastX)
                val distanceY = abs(e.y.toInt() - lastY)
                // Example: a move of 10 px across and 25 px down counts as vertical, since 25 > 2
                // × 10.
                if (distanceY > 2 * distanceX) { //垂直滑动
                    rv.parent?.requestDisallowInterceptTouchEvent(false)
                    return false
                }
                // A finger moving left scrolls toward later items, so that direction checks
                // whether the last item is fully visible.
                val isLeft = e.x < lastX
                val itemCount = rv.adapter?.itemCount ?: 0
                // This cast throws if the list uses any other layout manager.
                val layout = rv.layoutManager as LinearLayoutManager
                val lastVisibleItemPosition = layout.findLastCompletelyVisibleItemPosition()

                val firstVisibleItemPosition = layout.findFirstCompletelyVisibleItemPosition()

                // Example: with 8 items and item 7 fully visible, a leftward drag releases the
                // parent. An empty adapter gives itemCount 0, so a leftward drag matches only when
                // no item is fully visible and the position is -1.
                if (isLeft && lastVisibleItemPosition == itemCount - 1 || !isLeft && firstVisibleItemPosition == 0) {
                    rv.parent?.requestDisallowInterceptTouchEvent(false)
                } else {
                    rv.parent?.requestDisallowInterceptTouchEvent(true)
                }
                // Updating on every move measures the next distance from this event rather than
                // from the down point.
                lastX = e.x.toInt()
                lastY = e.y.toInt()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                lastX = 0
                lastY = 0
                rv.parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }
}
