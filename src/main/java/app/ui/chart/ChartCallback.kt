/*
 * Dispatches by kind either to finish an expand or collapse step of an ExpandableChartLayout or to
 * act on a chosen weather warning, returning Unit in both cases. ExpandClickListener builds the
 * kind 0 instance as its animation callback.
 */
package app.ui.chart

import ads.nativewrapper.ActivityRunnable
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import app.main.callbacks.DelayedActionRunnable
import app.main.callbacks.ToggleRunnable
import app.ui.listeners.WeatherWarningDialog
import com.obralix.weather.helper.weatherwarning.WarningType
import com.obralix.weather.ui.main.MainActivity

class ChartCallback(private val target: DefaultLifecycleObserver, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> {
                val isExpand = p1 as Boolean
                target as ExpandableChartLayout<*, *>
                // On collapse, the arrow reappears unless arrowHidden is set, and the layout's
                // callback receives the inverse of the expand flag.
                target.expanded = isExpand
                if (!isExpand) {
                    target.arrowView?.visibility = if (target.arrowHidden) View.GONE else View.VISIBLE
                }
                target.animationCallback?.invoke(!isExpand)
            }
            else -> {
                val warningType = p1 as WarningType
                target as WeatherWarningDialog
                // The warning dialog is dismissed first, and the follow-up action is posted on the
                // main handler 200 ms later.
                target.dismissDialog()
                val mainActivity = target.activity
                when (warningType.ordinal) {
                    0 -> {
                        // Ordinal 0 is skipped quietly when the activity is not a MainActivity,
                        // whereas ordinals 1 and 2 cast directly and throw ClassCastException. Any
                        // other ordinal throws NoWhenBranchMatchedException.
                        val activity = mainActivity as? MainActivity
                        if (activity != null) {
                            activity.mainHandler.postDelayed(ToggleRunnable(activity, false, 0), 200L)
                        }
                    }
                    1 -> {
                        mainActivity as MainActivity
                        mainActivity.mainHandler.postDelayed(ActivityRunnable(mainActivity, 2), 200L)
                    }
                    2 -> {
                        mainActivity as MainActivity
                        mainActivity.mainHandler.postDelayed(
                            DelayedActionRunnable(mainActivity, warningType, 0),
                            200L
                        )
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
        return Unit
    }
}
