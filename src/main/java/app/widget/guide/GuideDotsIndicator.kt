/*
 * Call initDots when the page count is known or changes, then setStatusDots on each page change;
 * the dots are plain Views with an oval background.
 */
package app.widget.guide

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.blankj.utilcode.util.ConvertUtils

/**
 * A row of page dots: initDots lays out one dot per page, setStatusDots marks the current one.
 */
class GuideDotsIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
    }

    fun initDots(context: Context, count: Int) {
        // Old dots are cleared first, so calling initDots again replaces the row instead of adding
        // to it.
        removeAllViews()
        // An 8 dp dot with 4 dp on each side, so neighbouring dots sit 8 dp apart, e.g. 16 px dots
        // 8 px apart at density 2.
        val size = ConvertUtils.dp2px(8f)
        val margin = ConvertUtils.dp2px(4f)
        for (i in 0 until count) {
            val dot = View(context)
            dot.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(DOT_COLOR)
            }
            addView(dot, LayoutParams(size, size).apply { setMargins(margin, 0, margin, 0) })
        }
        // Marks the first dot as current, so a new row starts at page 0.
        setStatusDots(0)
    }

    /**
     * The dot at position is drawn fully opaque, the others faded.
     */
    fun setStatusDots(position: Int) {
        for (i in 0 until childCount) {
            // A position outside 0 until childCount fades every dot.
            getChildAt(i).alpha = if (i == position) 1f else 0.3f
        }
    }

    companion object {
        /**
         * As a literal, 0xFF3D5A80 is too large for Int, so it is a Long; toInt keeps its 32 bits
         * as an opaque ARGB color.
         */
        private const val DOT_COLOR = 0xFF3D5A80.toInt()
    }
}
