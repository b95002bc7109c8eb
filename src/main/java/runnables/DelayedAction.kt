/*
 * When run, this casts its target to HomeFragment, logs the home menu tap, and asks the fragment's
 * main activity to open the menu.
 */
package runnables

import app.analytics.ButtonClickTracker
import app.events.AnalyticsScreen
import app.home.HomeFragment

/**
 * Opens the drawer menu from the home screen (mode 1), logging the home menu tap under the home
 * screen's name. ui.DelayedAction holds the same branch beside a side-sheet step of a newer
 * Material library.
 */
class DelayedAction(val target: Any?, val mode: Int) : Runnable {
    override fun run() {
        // target must be a HomeFragment, or the cast throws.
        val home = target as HomeFragment
        // Set before logging so the event carries this fragment's screen name.
        AnalyticsScreen.HOME_MENU.screenName = home.getScreenName()
        ButtonClickTracker.logButtonClick(AnalyticsScreen.HOME_MENU)
        // If the fragment has no main activity, the call is skipped and nothing opens.
        home.mainActivity?.openMenu()
    }
}
