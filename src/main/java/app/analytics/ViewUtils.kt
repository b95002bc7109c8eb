package app.analytics

import android.animation.ValueAnimator
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * View visibility helpers. Java and Kotlin call them as ViewUtils.show(view); Kotlin also as
 * view.show() through the extensions below. Hidden means GONE, while invisible keeps the view's
 * layout space. A null view is left alone.
 */
object ViewUtils {

    @JvmStatic
    fun show(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View?) {
        view?.visibility = View.GONE
    }

    @JvmStatic
    fun invisible(view: View?) {
        view?.visibility = View.INVISIBLE
    }

    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) {
        if (visible) show(view) else hide(view)
    }

    @JvmStatic
    fun isVisible(view: View?): Boolean = view?.visibility == View.VISIBLE

    /**
     * Animates the list's height from fromHeight to toHeight. With wrapContent the attached items
     * go back to WRAP_CONTENT at the end. The callback gets false when the animation ends or is
     * cancelled.
     */
    @JvmStatic
    fun animateExpansion(
        recyclerView: RecyclerView,
        wrapContent: Boolean,
        toHeight: Int,
        fromHeight: Int,
        callback: (Boolean) -> Any?
    ) {
        val animator = ValueAnimator.ofInt(fromHeight, toHeight)
        animator.addUpdateListener(HeightAnimatorUpdateListener(recyclerView, animator))
        animator.addListener(RecyclerViewAnimationListener(wrapContent, recyclerView) { callback(it) })
        animator.start()
    }
}

fun View.show() = ViewUtils.show(this)

fun View.hide() = ViewUtils.hide(this)

fun View.invisible() = ViewUtils.invisible(this)

fun View.setVisible(visible: Boolean) = ViewUtils.setVisible(this, visible)
