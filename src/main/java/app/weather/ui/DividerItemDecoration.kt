/*
 * Draws a divider drawable under the visible children of a RecyclerView, spanning the parent's
 * width inside its left and right padding.
 */
package app.weather.ui

import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration : RecyclerView.ItemDecoration() {
    @JvmField
    var mDivider: Drawable? = null

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // With no divider set, onDraw draws nothing.
        if (mDivider == null) {
            return
        }

        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        // Draws a divider below every child except the last one
        val childCount = parent.childCount - 2
        // The inclusive range 0..childCount-2 ends one short of the last child. With 4 children it
        // draws under indices 0, 1 and 2, and with 0 or 1 child the range is empty.
        for (i in 0..childCount) {
            val child = parent.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams

            // The divider starts below the child's bottom margin and is as tall as the drawable's
            // intrinsic height.
            val top = child.bottom + params.bottomMargin

            val bottom = top + mDivider!!.intrinsicHeight

            mDivider!!.setBounds(left, top, right, bottom)
            mDivider!!.draw(c)

        }
    }
}
