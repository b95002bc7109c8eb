/*
 * Handles a toolbar back tap by logging a "back" click through the fragment and then asking the
 * activity to go back.
 */
package navigation

import android.view.View
import app.ui.base.BaseScreenFragment

/**
 * A screen toolbar's back button: logs "back" on the fragment's screen, then goes back. kind tells
 * the screens apart (2 is the widget guide); all of them go back the same way.
 */
class ToolbarBackListener(private val fragment: BaseScreenFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.trackButtonClick("back", "")
        // Going through the dispatcher lets any registered back callbacks run before the default
        // back handling; requireActivity throws if the fragment is detached.
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
