/*
 * Adds gaps between RecyclerView items, with offsets set by layoutMode for a horizontal list, a
 * vertical list or a grid. Gaps go only between items, leaving outer edges at zero. The exception
 * is the adapter's last item, which gets bottom spacing at the end of every call because
 * applyLastBottom is fixed to true. layoutMode is taken from the layout manager only when it is
 * -1, and the result is kept for later calls.
 */
package app.weather.ui

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.ceil

class GridSpacingItemDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {
    val applyLastBottom: Boolean = true

    /**
     * 0 -> Horizontal Layout Manager
     * 1 -> Vertical Layout Manager
     * 2 -> Grid Layout Manager
     */
    var layoutMode: Int = 1
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The position can be -1 for a holder with no adapter position. It then never equals
        // itemCount - 1, so in list modes it gets spacing.
        val position = parent.getChildViewHolder(view).adapterPosition
        val itemCount = state.itemCount
        val layoutManager = parent.layoutManager
        val isLTR = view.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_LTR

        // Detection runs only if a caller sets layoutMode to -1, since the default is 1. It needs
        // a non-null layout manager, and the mode it finds is written back, so detection runs
        // once.
        if (layoutMode == -1) {
            layoutMode = if (layoutManager is GridLayoutManager) {
                2
            } else if (layoutManager!!.canScrollHorizontally()) {
                0
            } else {
                1
            }
        }
        when (layoutMode) {
            1 -> {
                // Vertical layout
                outRect.bottom = if (position != itemCount - 1) spacing else 0
            }
            0 -> {
                // Horizontal layout
                outRect.right = if (position != itemCount - 1) spacing else 0
            }
            2 -> {
                // Grid layout
                if (layoutManager is GridLayoutManager) {
                    val spanCount = layoutManager.spanCount
                    val rowCount = ceil(itemCount.toDouble() / spanCount).toInt()
                    // With spanCount 3 and 7 items, rowCount is 3. Position 4 is column 1, row 1,
                    // so it gets spacing on all four sides. Position 6 is column 0, row 2, so its
                    // left and bottom offsets are 0 until the last-item step.
                    val column = position % spanCount
                    val row = position / spanCount
                    if (isLTR) {
                        outRect.left = if (column == 0) 0 else spacing
                        outRect.right = if (column == spanCount - 1) 0 else spacing
                    } else {
                        // In RTL, column 0 sits at the right edge, so the checks swap: it gets
                        // left spacing and no right spacing.
                        outRect.left = if (column == 0) spacing else 0
                        outRect.right = if (column == spanCount - 1) spacing else 0
                    }
                    outRect.top = if (row == 0) 0 else spacing
                    outRect.bottom = if (row == rowCount - 1) 0 else spacing
                }
            }
        }
        if (applyLastBottom) {
            // This check uses the adapter's count instead of state.itemCount, and uses -1 when the
            // view has no holder. With no adapter it is skipped. Otherwise it replaces any bottom
            // offset set above, so the last item always ends with spacing below it.
            val viewPosition = parent.findContainingViewHolder(view)?.adapterPosition ?: -1
            val adapterItemCount = parent.adapter?.itemCount?.minus(1)
            if (adapterItemCount is Int && viewPosition == adapterItemCount) {
                outRect.bottom = spacing
            }
        }
    }
}
