/*
 * Handles a tap on the back arrow: it logs a "back" click on the preview fragment, then triggers
 * the activity's back dispatcher.
 */
package weather.style

import android.view.View

/**
 * kind 0: the back arrow of the icon theme preview (target an IconSetPreviewFragment).
 */
class ActionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // target must be an IconSetPreviewFragment, or the cast throws ClassCastException.
        val fragment = target as IconSetPreviewFragment
        fragment.trackButtonClick("back", "")
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
