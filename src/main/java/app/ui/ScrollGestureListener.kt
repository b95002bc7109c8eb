/*
 * Runs on every scroll gesture over the tracker's view-action map after cancelling the tracker's
 * queued handler work. Entries flagged true act once: when their view has a local visible rect,
 * they are marked shown, given 0 and removed. Other entries report their visible percent and
 * become the tracker's pending entry. When no entries remain, the tracker's scroll and touch
 * listeners are detached.
 */
package app.ui

import androidx.core.util.Consumer
import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class ScrollGestureListener(
    val tracker: ViewVisibilityTracker,
    val visibleRect: Rect
) : GestureDetector.SimpleOnGestureListener() {

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        tracker.handler.removeCallbacksAndMessages(null)
        val viewsToRemove: MutableSet<View?> = HashSet()
        // This points at the tracker's own map, so the removals below also shrink
        // tracker.viewActions.
        val viewActionsCopy: HashMap<View, Pair<Consumer<Int>, Boolean>> = tracker.viewActions
        for (entry in viewActionsCopy) {
            if (entry.value.second) {
                if (entry.key.getLocalVisibleRect(visibleRect)) {
                    tracker.shownViews.add(entry.key)
                    viewsToRemove.add(entry.key)
                    entry.value.first.accept(0)
                }
            } else {
                tracker.dispatchVisibility(entry)
                // After the loop, pendingEntry is the last unflagged entry visited, and a kind 0
                // WeatherServiceStarter dispatches it again.
                tracker.pendingEntry = entry
            }
        }
        // Removal waits until iteration ends, because changing a HashMap while iterating it throws
        // ConcurrentModificationException.
        for (pView in viewsToRemove) {
            viewActionsCopy.remove(pView)
        }
        if (viewActionsCopy.isEmpty()) {
            viewActionsCopy.clear()
            tracker.pendingEntry = null
            tracker.scroller.getViewTreeObserver().removeOnScrollChangedListener(tracker.scrollListener)
            tracker.scroller.setOnTouchListener(null)
            tracker.handler.removeCallbacksAndMessages(null)
        }
        return super.onScroll(e1, e2, distanceX, distanceY)
    }
}
