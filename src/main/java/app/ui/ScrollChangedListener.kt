/*
 * Debounces scroll callbacks for a ViewVisibilityTracker. Each scroll drops the tracker's queued
 * work, dispatches every tracked entry, then queues a single follow-up 100 ms later.
 */
package app.ui

import android.view.ViewTreeObserver

/**
 * Scroll listener of a [ViewVisibilityTracker]: on each scroll every tracked view reports how much
 * of it is visible; once the scrolling pauses for 100 ms the last view reports again.
 */
class ScrollChangedListener(val tracker: ViewVisibilityTracker) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        // Removing every queued message means continuous scrolling keeps pushing the follow-up
        // back, so the follow-up runs only after the last scroll.
        tracker.handler.removeCallbacksAndMessages(null)
        for (entry in tracker.viewActions.entries) {
            tracker.pendingEntry = entry
            tracker.dispatchVisibility(entry)
        }
        if (tracker.viewActions.isEmpty()) {
            tracker.pendingEntry = null
        } else {
            tracker.handler.postDelayed(WeatherServiceStarter(tracker, 0), 100L)
        }
    }
}
