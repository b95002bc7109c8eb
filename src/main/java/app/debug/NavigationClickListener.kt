/*
 * Handles the back arrow of a settings screen by logging the click and handing the press to the
 * activity's back dispatcher, so the same back callbacks run as for the back key.
 */
package app.debug

import android.view.View
import app.ui.base.BaseScreenFragment

/**
 * Toolbar navigation (back arrow) of a settings screen: the click is tracked and the screen goes
 * back as with the back key. kind 1 is the realtime notification screen.
 */
class NavigationClickListener(private val fragment: BaseScreenFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // A click that arrives after the fragment was detached is ignored, because requireActivity
        // would throw IllegalStateException.
        if (!fragment.isAdded) return
        fragment.trackButtonClick("back", "")
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
