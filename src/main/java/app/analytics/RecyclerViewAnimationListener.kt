/*
 * Reports the end of a RecyclerView height animation through callback(false), both on end and on
 * cancel.
 */
package app.analytics

import android.animation.Animator
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewAnimationListener(
    val wrapContent: Boolean,
    val recyclerView: RecyclerView,
    val callback: (Boolean) -> Unit
) : Animator.AnimatorListener {

    override fun onAnimationStart(p0: Animator) {}

    override fun onAnimationCancel(p0: Animator) {
        // Android calls onAnimationEnd after onAnimationCancel, so a cancelled animation calls
        // callback twice.
        callback(false)
    }

    override fun onAnimationEnd(p0: Animator) {
        if (wrapContent) {
            val v = recyclerView
            for (itemView in v.children) {
                // -2 is LayoutParams.WRAP_CONTENT, so each item sizes to its content once the
                // animation is over.
                itemView.layoutParams.height = -2
                itemView.requestLayout()
            }
        }
        callback(false)
    }

    override fun onAnimationRepeat(p0: Animator) {

    }
}
