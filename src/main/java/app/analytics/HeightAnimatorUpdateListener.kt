/*
 * Animates a RecyclerView's height by copying each integer value of a ValueAnimator into the
 * view's layout params.
 */
package app.analytics

import android.animation.ValueAnimator
import androidx.recyclerview.widget.RecyclerView

class HeightAnimatorUpdateListener(
    val recyclerView: RecyclerView,
    val animator: ValueAnimator
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val v = recyclerView
        val params = v.layoutParams
        // This reads the stored animator rather than the argument, so it must produce Int values.
        // Layout is requested only when the height changes.
        val animatedValue = animator.animatedValue as Int
        if (animatedValue != params.height) {
            params.height = animatedValue
            v.requestLayout()
        }
    }
}
