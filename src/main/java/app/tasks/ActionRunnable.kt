/*
 * Runs one of three UI actions, chosen by the action code, against a target of matching type. Code
 * 0 scrolls a TimelineFragment back to the top, code 1 invokes a function, and any other code
 * hides the main screen's icon overlay.
 */
package app.tasks

import app.analytics.ViewUtils
import app.ui.binding.MainContentBinding
import com.obralix.weather.ui.main.MainActivity

class ActionRunnable(val target: Any, val action: Int) : Runnable {
    override fun run() {
        when (action) {
            // The target must be a TimelineFragment here, or the cast throws ClassCastException.
            0 -> {
                val fragment = target as TimelineFragment
                fragment.resetScroll()
                val adapterView = fragment.getAdapterView()
                if (adapterView != null) {
                    val recyclerView = adapterView.recyclerView
                    if (recyclerView != null) {
                        recyclerView.stopScroll()
                        recyclerView.scrollToPosition(0)
                        adapterView.updateCurrentPosition(0)
                    }
                }
            }
            // Here the target must be a () -> Unit.
            1 -> {
                (target as () -> Unit).invoke()
            }
            else -> {
                // Every code other than 0 and 1 lands here and needs a MainActivity target.
                val mainActivity = target as MainActivity
                val binding = mainActivity.mBinding
                val ivAppIconOverlay =
                    (binding.contentView as MainContentBinding).appIconLayout.ivAppIconOverlay
                ViewUtils.hide(ivAppIconOverlay)
            }
        }
    }
}
