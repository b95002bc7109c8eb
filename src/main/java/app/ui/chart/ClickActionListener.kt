/*
 * Routes a click by kind to one of three actions: chart expansion on a detail view, running a
 * wrapped Runnable, or a tracked back press from the moon phase screen.
 */
package app.ui.chart

import android.view.View
import app.analytics.ButtonClickTracker
import app.events.AnalyticsScreen
import app.analytics.BackEvent
import app.moonphase.MoonPhaseDetailFragment
import app.ui.base.BaseScreenFragment

class ClickActionListener(private val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (this.kind) {
            0 -> {
                ButtonClickTracker.logButtonClick(AnalyticsScreen.HOME_CHART_EXPAND)
                val target = target as DetailWithRainProbabilityView<*, *, *>
                // The fallback runs only when no arrowViewOnClickListener is set, since run()
                // returns Unit and the elvis branch is not reached otherwise.
                target.arrowViewOnClickListener?.run() ?: run {
                    target.recyclerView?.stopScroll()
                    target.checkLoadMore()
                }
            }
            1 -> {
                val rn = target as Runnable
                rn.run()
            }
            else -> {
                // The back click is tracked before the activity's back dispatcher handles it.
                BaseScreenFragment.trackButtonClickOnly(target as MoonPhaseDetailFragment, BackEvent.BACK.eventName)
                (target as MoonPhaseDetailFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
