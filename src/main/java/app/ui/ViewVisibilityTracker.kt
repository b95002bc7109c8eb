/*
 * Tracks a scroll container and a map from views to a consumer and a one-shot flag. It reports
 * each tracked view's visible percent to its consumer, but only when the value changes.
 * ScrollGestureListener drives the reporting and shares this object's map, shown set, main-thread
 * handler and pending entry.
 */
package app.ui

import androidx.core.util.Consumer
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

class ViewVisibilityTracker(
    val scroller: ViewGroup,
    viewWithActionList: HashMap<View, Pair<Consumer<Int>, Boolean>>
) {

    val viewActions: HashMap<View, Pair<Consumer<Int>, Boolean>> = viewWithActionList
    val shownViews: HashSet<View> = HashSet()
    val handler = Handler(Looper.getMainLooper())
    /**
     * This single value is shared by all entries, so a report is skipped whenever the percent
     * equals the last percent reported for any view.
     */
    var lastPercent = 0
    var pendingEntry: Map.Entry<View, Pair<Consumer<Int>, Boolean>>? = null
    val scrollListener = ScrollChangedListener(this)

    fun dispatchVisibility(entry: Map.Entry<View, Pair<Consumer<Int>, Boolean>>): Int {
        var percent = Visibility.visiblePercent(entry.key)
        // At or above the top of the scroll range, the view counts as fully visible whatever its
        // geometry.
        if (scroller.scrollY <= 0) percent = 100
        if (percent != lastPercent) entry.value.first.accept(percent)
        lastPercent = percent
        return lastPercent
    }

    object Visibility {
        @JvmStatic
        fun visiblePercent(pView: View): Int {
            // Calculate the amount that the view is visible as a percent
            return if (!pView.isShown) {
                -5
            } else {
                val screenWidth = pView.context.resources.displayMetrics.widthPixels
                val rect = Rect()
                pView.getGlobalVisibleRect(rect)
                if (rect.top > 0 && rect.left < screenWidth) { // when not completely hidden (without tolerance)
                    ((rect.width() * rect.height()).toDouble() / (pView.width * pView.height) * 100).toInt()
                } else -5
            }
        }
    }
}
