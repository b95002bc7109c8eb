/*
 * Reacts to the daily chart's shown signal by scheduling a scroll task on the list.
 */
package app.daily

import app.tasks.ScrollTask

/**
 * Told when the daily chart has finished opening or loading: once it shows, the list picks the
 * day in view after the current layout pass.
 */
class AnimationCallback(private val fragment: DailyFragment) : (Boolean, Int) -> Unit {
    override fun invoke(shown: Boolean, height: Int) {
        if (shown) {
            val recyclerView = fragment.getRecyclerView() ?: return
            // post runs the task after the pending layout pass, once the list's items are placed.
            recyclerView.post(ScrollTask(fragment, recyclerView, 0))
        }
    }
}
