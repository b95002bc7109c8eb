/*
 * Holds a page view's touch points and an offset listener; once its scroll listener is added to a
 * view tree, every scroll change reports the view's vertical offset.
 */
package touch

import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver

/**
 * Follows touches and scrolling on a page view, for the theme background. The page clears it in
 * onDestroyView: points, listener, scroll listener and pending posts.
 */
class TouchHelper(val targetView: View) {
    val touchPoints = ArrayList<PointF>()
    var listener: ((Int) -> Unit)? = null
    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Does nothing while listener is null.
     */
    val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
        listener?.invoke(calculateOffset(targetView))
    }

    companion object {
        /** How far the view has moved up from its layout position, in pixels (0 or negative). */
        fun calculateOffset(view: View): Int {
            val location = IntArray(2)
            view.getLocationInWindow(location)
            // For example, a window y of 180 with a top of 300 gives -120.
            return location[1] - view.top
        }
    }
}
