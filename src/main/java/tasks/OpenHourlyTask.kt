/*
 * For kind 2, moves the home fragment's view pager to page 2 without animation.
 */
package tasks

import com.obralix.weather.ui.main.MainActivity

/**
 * Pending action "VIEW_HOURLY" from a notification: switches the home pager to its hourly page
 * (index 2: radar, now, hourly, daily). kind 2 is the hourly action.
 */
class OpenHourlyTask(private val activity: MainActivity, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 2) {
            // Each step is null-safe, so if the home fragment, binding or pager is missing, the
            // task does nothing.
            activity.homeFragment?.binding?.viewPager?.setCurrentItem(2, false)
        }
    }
}
