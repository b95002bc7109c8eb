/*
 * Base screen for pages that pair a vertical chart list with a horizontal timeline and a header
 * that appears or disappears as the list scrolls. setupRecyclerView wires the list, the timeline
 * and an optional more button. updateScrollMetrics derives scrollPercent and scrollThreshold from
 * measured heights, and the shared TimelineScrollListener reads those values along with
 * scrollingDown and headerShown to show or hide the header. scrollToItem moves both lists to a
 * chosen position and may set pendingScrollAdjust, which the listener uses on its next callback.
 * The subclasses supply the views, and the code branches on whether it is an HourlyFragment or a
 * DailyFragment.
 */
package app.tasks

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ViewUtils
import app.ui.chart.ChartItem
import app.common.callbacks.ChartState
import app.daily.DailyFragment
import app.hourly2.HourlyFragment
import app.home.pager.ItemCallback
import app.ui.base.BaseScreenFragment
import app.ui.chart.DetailWithRainProbabilityView
import numbers.TemperatureConverter
import app.weather.ui.GridSpacingItemDecoration
import com.obralix.weather.ui.view.CommonMoreButtonView
import com.obralix.weather.ui.view.TimelineView
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity
import weather.style.ActionClickListener2
import com.obralix.weather.ui.main.MainActivity
import tracking.ScreenEvent
import java.util.ArrayList
import kotlin.math.abs
import kotlin.math.max

abstract class TimelineFragment : BaseScreenFragment(), ItemCallback {

    abstract fun getRecyclerView(): RecyclerView?
    abstract fun getTimelineView(): TimelineView?
    abstract fun getHeaderView(): FrameLayout?
    abstract fun getAdapterView(): DetailWithRainProbabilityView<*, *, ChartState<ChartItem>>?
    abstract fun hasTimelineHeader(): Boolean
    abstract fun onTimelinePosition(position: Int)

    var weather: WeatherEntity? = null
    var address: Address? = null
    var showMoreButton = false

    /**
     * A value of 0 means not yet computed, and updateScrollMetrics fills it in only while it stays
     * 0.
     */
    var scrollPercent = 0
    /**
     * This is the scroll offset in pixels that scrollToItem targets for position 0.
     */
    var scrollThreshold = 0
    /**
     * Set by scrollListener from the sign of dy, so a zero-dy callback counts as not scrolling
     * down.
     */
    var scrollingDown = false
    /**
     * TimelineScrollListener consumes this once, scrolling back by the header height and then
     * clearing it.
     */
    var pendingScrollAdjust = false
    var headerHeight = 0

    // ===== TIMELINE DATA =====
    var selectedTime: Long = -1
    /**
     * The current offset includes daylight saving; onItemSelected replaces it when showMoreButton
     * is set.
     */
    var timeZoneOffset: Int = java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis())
    var timelineIndex: Int = -1
    val timestamps = ArrayList<Long>()

    /**
     * showHeader runs only while this is true and clears it when it makes the header visible. The
     * scroll listener sets it back to true when it hides the header.
     */
    var headerShown = true

    // ===== SCROLL LISTENERS =====
    val scrollChangedListener = TimelineScrollListener(this)

    /**
     * Only records the scroll direction, and TimelineScrollListener uses that direction to choose
     * its visibility limit.
     */
    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            scrollingDown = dy > 0
        }
    }

    /**
     * The timeline always gets refreshed. The metrics are worked out only once they are
     * measurable. For example, take a non-hourly page with a 120px header, a first child of 600px
     * and no more button: percent is 20, scrollPercent is 20−4=16, and scrollThreshold is
     * 120×2.1+600=852.
     */
    fun updateScrollMetrics() {
        getTimelineView()?.setTimeline(
            timeZoneOffset,
            timestamps,
            this is HourlyFragment
        )

        // If no child has been laid out yet, headerHeight stays 0 and scrollPercent stays 0, so a
        // later call tries again.
        if (scrollPercent == 0) {
            val recycler = getRecyclerView()
            val firstView = recycler?.getChildAt(0)
            headerHeight = firstView?.measuredHeight ?: 0

            if (headerHeight > 0) {
                getHeaderView()?.let { header ->
                    val percent = header.measuredHeight.toFloat() / headerHeight * 100
                    val isHourly = this is HourlyFragment

                    scrollPercent =
                        TemperatureConverter.roundToInt(percent).minus(if (isHourly) 0 else 4)

                    val factor = when {
                        isHourly -> if (showMoreButton) 0.48f else 0.40f
                        else -> if (showMoreButton) 0.98f else 2.1f
                    }

                    scrollThreshold =
                        ((header.measuredHeight * factor) + headerHeight).toInt()
                }
            }
        }
    }

    // ===== LIFECYCLE =====
    override fun onDestroyView() {
        // Both listeners are removed while the view still exists, so they are not called against a
        // destroyed view.
        getRecyclerView()?.let { rv ->
            rv.stopScroll()
            rv.stopNestedScroll()
            rv.viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)
            rv.removeOnScrollListener(scrollListener)
        }
        super.onDestroyView()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupRecyclerView()
    }

    /**
     * Only the class that matches the selected one listens to scroll changes, and every other page
     * detaches its listener.
     */
    override fun notifyClassChanged(selectedClass: Class<ItemCallback>) {
        if (selectedClass == this::class.java) {
            getRecyclerView()?.viewTreeObserver
                ?.addOnScrollChangedListener(scrollChangedListener)
        } else {
            getRecyclerView()?.viewTreeObserver
                ?.removeOnScrollChangedListener(scrollChangedListener)
        }
    }

    /**
     * Without the more button, the selection is ignored and selectedTime and timeZoneOffset stay
     * as they are.
     */
    override fun updateItemAt(dateMillis: Long?, offset: Int) {
        if (showMoreButton) {
            selectedTime = dateMillis ?: -1
            timeZoneOffset = offset
        }
    }

    /**
     * The top padding is capped at the header height and otherwise matches the current scroll
     * offset. With a 120px header, an offset of 300 gives 120 of padding, and an offset of 50
     * gives 50.
     */
    fun showHeader() {
        if (!hasTimelineHeader()) return

        if (headerShown) {
            getHeaderView()?.let { header ->
                if (header.visibility != View.VISIBLE) {
                    val headerH = header.measuredHeight
                    val offsetY =
                        -(getRecyclerView()?.computeVerticalScrollOffset() ?: 0)
                    getRecyclerView()?.setPadding(0, abs(max(offsetY, -headerH)), 0, 0)
                    ViewUtils.show(header)
                    headerShown = false
                }
            }
        }
    }

    /**
     * onViewCreated calls this, and it needs an attached context because requireContext is called
     * here.
     */
    fun setupRecyclerView() {
        getRecyclerView()?.let { rv ->
            requireContext()
            rv.layoutManager = LinearLayoutManager(rv.context, RecyclerView.VERTICAL, false)

            rv.addItemDecoration(
                GridSpacingItemDecoration(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        16f,
                        requireContext().resources.displayMetrics
                    ).toInt()
                )
            )

            // This feeds scrollingDown, which TimelineScrollListener reads.
            rv.addOnScrollListener(scrollListener)
        }

        getTimelineView()?.apply {
            // Action 0 of ActionRunnable stops the list and returns both it and the chart to
            // position 0.
            setScrollToTopButtonClickListener(ActionRunnable(this@TimelineFragment, 0))
            setItemClickListener(ConsumerTask(this@TimelineFragment))

            // Only non-hourly pages get the more button, and only when showMoreButton is set.
            if (this@TimelineFragment !is HourlyFragment && showMoreButton) {
                val moreButton = CommonMoreButtonView(requireContext(), null)
                moreButton.setCustomText(2131821450)
                moreButton.appCompatTextView.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, 2131231190, 0
                )
                moreButton.applyStyle(requireContext())

                // The click is logged, and the selected time goes to the main screen.
                val clickListener = Runnable {
                    trackButtonClickOnly(this@TimelineFragment, ScreenEvent.HOME_TIMELINE_LEVEL.eventName)
                    (activity as? MainActivity)?.updateTimeline(selectedTime, timeZoneOffset)
                }

                // The button is built in any case but only attached when the timeline allows it.
                if (this.showMoreEnabled) {
                    val params = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // The button is placed under the timeline's anchor view, spans the full
                        // width, and has no bottom margin.
                        addRule(RelativeLayout.BELOW, anchorView.id)
                        addRule(RelativeLayout.CENTER_HORIZONTAL, -1)

                        val margin = context.resources
                            .getDimension(2131166115)
                            .toInt()

                        setMargins(margin, margin, margin, 0)
                    }

                    moreButton.setOnClickListener(ActionClickListener2(clickListener, 1))
                    addView(moreButton, params)
                }
            }
        }

        // When the more button is shown, the scroll-change listener is attached only through
        // notifyClassChanged.
        if (!showMoreButton) {
            getRecyclerView()?.viewTreeObserver
                ?.addOnScrollChangedListener(scrollChangedListener)
        }

        getRecyclerView()?.clipToPadding = true
    }

    /**
     * In the vertical list, positions sit one ahead of timeline positions, hence position + 1
     * below. The timeline selection is then updated to match.
     */
    fun scrollToItem(position: Int) {
        getRecyclerView()?.let { rv ->
            rv.stopScroll()
            val layoutManager = rv.layoutManager as LinearLayoutManager

            when {
                // This jumps to scrollThreshold minus 10px. For example, with a threshold of 852
                // and an offset of 200, it scrolls by 642.
                position == 0 && headerShown -> {
                    val scrollY = getRecyclerView()
                        ?.computeVerticalScrollOffset() ?: 0
                    rv.scrollBy(0, scrollThreshold - scrollY - 10)
                    showHeader()
                }

                (this is HourlyFragment ||
                        (this is DailyFragment && !showMoreButton)) &&
                        position ==
                        (getAdapterView()?.adapter?.itemCount ?: 0) - 1 -> {

                    layoutManager.scrollToPosition(position + 1)
                }

                // After aligning to the top, the listener's next callback shifts the list back by
                // the header height.
                headerShown -> {
                    layoutManager.scrollToPositionWithOffset(position + 1, 0)
                    pendingScrollAdjust = true
                }

                else -> {
                    layoutManager.scrollToPositionWithOffset(position + 1, 0)
                }
            }
        }

        getTimelineView()?.let { timeline ->
            timeline.recyclerView.stopScroll()

            // The whole timeline is redrawn only when the selected index actually changes.
            if (timeline.timelineAdapter.selectedIndex != position) {
                timeline.timelineAdapter.selectedIndex = position
                timeline.timelineAdapter.notifyItemRangeChanged(
                    0,
                    timeline.timelineAdapter.timestamps.size
                )
            }

            timeline.recyclerView.scrollToPosition(position)
        }
    }

    /**
     * Only the vertical list is reset, and the timeline is not touched.
     */
    fun resetScroll() {
        getRecyclerView()?.stopScroll()
        getRecyclerView()?.scrollToPosition(0)
    }
}
