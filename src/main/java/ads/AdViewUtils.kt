/*
 * Helper that moves an ad view between containers without breaking the one-parent rule of Android
 * views.
 */
package ads

import android.view.View
import android.view.ViewGroup

object AdViewUtils {
    /**
     * Moves view into container, out of any parent it has; with a null container it stays where
     * it is.
     */
    @JvmStatic
    fun attach(container: ViewGroup?, view: View) {
        // A view already in the container is left alone, which avoids removing it and adding it
        // again.
        if (container == null || view.parent === container) return
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view)
    }
}
