/*
 * Handles clicks by kind: expanding an ExpandableChartLayout's list, running a wrapped Runnable,
 * cancelling a language picker, or revealing the full text of an expandable message.
 */
package app.ui.chart

import android.view.View
import app.analytics.ButtonClickTracker
import app.analytics.ViewUtils
import app.events.AnalyticsScreen
import app.events.ChartEvent
import app.events.TextEvent
import app.language.LanguagePickerController
import app.ui.binding.ExpandableMessageBinding

class ExpandClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (this.kind) {
            0 -> {
                ButtonClickTracker.logButtonClick(AnalyticsScreen.HOME_CHART_EXPAND)
                target as ExpandableChartLayout<*, *>
                target.recyclerView?.stopScroll()
                // Without an adapter or recycler view, nothing happens beyond stopping the scroll.
                val adt = target.adapter ?: return
                val recyclerHeight = target.recyclerView?.height ?: return
                // The first positive height is kept as the collapsed height. At 480 with
                // collapsedHeight -1, it becomes 480, and a later height of 800 leaves it at 480.
                if (recyclerHeight > 0 && target.collapsedHeight < 0) {
                    target.collapsedHeight = recyclerHeight
                }
                if (recyclerHeight <= 0) {
                    return
                }
                // When the arrow is already hidden or the list expanded, only the callback runs
                // with true. Since arrowHidden starts true in the layout, the animation needs that
                // flag cleared first.
                if (target.arrowHidden || target.expanded) {
                    target.animationCallback?.invoke(true)
                    return
                } else {
                    target.arrowHidden = true
                    target.recyclerView?.let {
                        // The animation runs from the adapter's collapsedHeight to the recorded
                        // height, with a kind 0 ChartCallback as its callback.
                        ViewUtils.animateExpansion(
                            it,
                            target.arrowHidden,
                            adt.collapsedHeight,
                            target.collapsedHeight,
                            ChartCallback(target, 0)
                        )
                    }
                }
            }
            1 -> {
                val rn = target as Runnable
                rn.run()
            }
            2 -> {
                target as LanguagePickerController
                val app = target.app
                ButtonClickTracker.logButtonClick(ChartEvent.LANGUAGE_CANCEL)
                target.dialog?.dismiss()
            }
            else -> {
                ButtonClickTracker.logButtonClick(TextEvent.EXPAND_SHOW)
                val binding = target as ExpandableMessageBinding
                // The preview and its more button are hidden, and the original message and its
                // layout are shown.
                ViewUtils.hide(binding.btMore)
                ViewUtils.hide(binding.tvTextPreview)
                ViewUtils.show(binding.tvOriginal)
                ViewUtils.show(binding.layoutOriginMsg)
            }
        }
    }
}
