/*
 * Click listener whose action depends on kind; only kind 1 does anything.
 */
package app.style

import android.view.View
import androidx.fragment.app.Fragment

/**
 * The toolbar's back arrow on a screen opened over the home screen: it goes back as the system
 * back button does, so the screen's own back handling runs. kind 1 is the customize-home screen.
 */
class NavigationClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 1) {
            // The safe calls make this do nothing when the fragment has no activity.
            fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
