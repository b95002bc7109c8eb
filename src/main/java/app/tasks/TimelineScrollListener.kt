/*
 * Reacts to scroll changes in a TimelineFragment's list by showing or hiding its header. It
 * compares how much of the adapter view is visible against a limit that depends on scroll
 * direction. When hiding, it clears the timeline selection and the list padding. It also applies
 * the one-time scroll correction that scrollToItem requests through pendingScrollAdjust.
 */
package app.tasks

import android.view.View
import android.view.ViewTreeObserver
import app.analytics.ViewUtils
import app.ui.ViewVisibilityTracker

class TimelineScrollListener(val fragment: TimelineFragment) :
    ViewTreeObserver.OnScrollChangedListener {

    override fun onScrollChanged() {
        val adapterView = (fragment as? TimelineFragment)?.getAdapterView()
        val percent = adapterView?.let { ViewVisibilityTracker.Visibility.visiblePercent(it) }

        // While scrolling down, the limit is scrollPercent, and otherwise it is 1. For example,
        // with scrollPercent 16, scrolling down at 10% visible shows the header.
        if (percent!! <= (if (fragment.scrollingDown) fragment.scrollPercent else 1)) {
            fragment.showHeader()
        } else {
            val header = (fragment as? TimelineFragment)?.getHeaderView()
            // The header is hidden only if it is visible and showHeader has already cleared
            // headerShown, which prevents repeated hides.
            if (header?.visibility == View.VISIBLE && !fragment.headerShown) {
                fragment.headerShown = true
                (fragment as? TimelineFragment)?.getTimelineView()?.let { timeline ->
                    val adapter = timeline.timelineAdapter
                    // clear the selection and refresh every timeline item
                    if (adapter.selectedIndex != -1) {
                        adapter.selectedIndex = -1
                        adapter.notifyItemRangeChanged(0, adapter.timestamps.size)
                    }
                }
                (fragment as? TimelineFragment)?.getRecyclerView()?.setPadding(0, 0, 0, 0)
                ViewUtils.hide(header)
            }
        }

        // This runs on every callback, whichever branch was taken above, and clears the flag even
        // when there is no header.
        if (fragment.pendingScrollAdjust) {
            val header = (fragment as? TimelineFragment)?.getHeaderView()
            if (header != null) {
                (fragment as? TimelineFragment)?.getRecyclerView()?.scrollBy(0, -header.measuredHeight)
            }
            fragment.pendingScrollAdjust = false
        }
    }
}
