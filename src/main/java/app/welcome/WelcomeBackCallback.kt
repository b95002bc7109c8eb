/*
 * Back handler for the welcome fragment, enabled from construction: with an empty back stack it
 * finishes the activity, otherwise it pops the top entry and logs the screen view again.
 */
package app.welcome

import app.analytics2.Analytics
import androidx.activity.OnBackPressedCallback
import com.blankj.utilcode.util.FragmentUtils

/**
 * OnBackPressedCallback for handling back navigation
 */
class WelcomeBackCallback(
    val fragment: WelcomeFragment
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        val activity = fragment.activity
        // A fragment without an activity consumes the press and does nothing.
        if (activity != null) {
            if (activity.supportFragmentManager.backStackEntryCount == 0) {
                activity.finish()
            } else {
                FragmentUtils.pop(activity.supportFragmentManager)
                fragment.getTracker().setSubScreen(null)
                val tracker = fragment.getTracker().screenName
                if (tracker.isNotEmpty()) {
                    Analytics.logScreenView(tracker, "")
                }
            }
        }
    }
}
