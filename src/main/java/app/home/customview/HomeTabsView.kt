/*
 * Keeps the tab selection and the pager position in step in both directions. Taps pass through a
 * listener that can refuse them before the pager moves. Page changes repaint the tabs through a
 * callback that is registered only while the view is attached. The pager is looked up by id in the
 * root view the first time it is needed, then cached.
 */
package app.home.customview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.obralix.weather.R

/**
 * The tab row above the home pager. Each child is a tab for the pager page of the same index
 * (radar, now). A tap asks the listener whether that tab may be selected; only then the tab is
 * marked and the pager shows its page. The marked tab follows the pager when pages change from
 * code.
 */
class HomeTabsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var listener: ((Int) -> Boolean)? = null
    private var viewPager: ViewPager2? = null

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            markTab(position)
        }
    }

    /**
     * Call this after the tabs are added. Click listeners go only on the children present now, so
     * later children get none.
     */
    fun setTabSelectChangedListener(listener: (Int) -> Boolean) {
        this.listener = listener
        for (index in 0 until childCount) {
            getChildAt(index).setOnClickListener { selectTab(index) }
        }
    }

    fun selectTab(index: Int) {
        // A null listener or a false answer rejects the tap, so nothing changes until a listener
        // is set and agrees.
        if (listener?.invoke(index) != true) return
        markTab(index)
        // Switches without a smooth scroll. If the page changes, the pager then calls
        // onPageSelected, which marks the same tab again.
        findPager()?.setCurrentItem(index, false)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findPager()?.registerOnPageChangeCallback(pageCallback)
    }

    override fun onDetachedFromWindow() {
        // Unregisters from the cached pager only. If no pager was found at attach, nothing was
        // registered.
        viewPager?.unregisterOnPageChangeCallback(pageCallback)
        super.onDetachedFromWindow()
    }

    private fun findPager(): ViewPager2? {
        if (viewPager == null) {
            // Searches the whole root view, so the pager may sit outside this layout. A miss
            // leaves null, and the search runs again on the next call.
            viewPager = rootView.findViewById(R.id.view_pager)
        }
        return viewPager
    }

    private fun markTab(index: Int) {
        for (i in 0 until childCount) {
            val tab = getChildAt(i)
            // Every tab is reset, so exactly one is marked when index is in range. An out-of-range
            // index leaves none selected.
            tab.isSelected = i == index
            (tab as? TextView)?.setTypeface(null, if (i == index) Typeface.BOLD else Typeface.NORMAL)
        }
    }
}
