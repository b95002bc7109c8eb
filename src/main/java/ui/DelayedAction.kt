/*
 * Runnable whose mode chooses between two actions on its target. Mode 0 works on a
 * SideSheetBehavior.d_2 target; any other value treats target as a HomeFragment, logs the home
 * menu click and opens the menu.
 */
package ui

import app.analytics.ButtonClickTracker
import com.google.android.material.sidesheet.SideSheetBehavior
import home.HomeFragment
import app.events.AnalyticsScreen

class DelayedAction(val target: Any?, val mode: Int) : Runnable
{
    override fun run()
    {
        when (mode)
        {
            0 ->
            {
                val settle = target as SideSheetBehavior.d_2
                settle.b = false
                val behavior = settle.`this$0`
                val dragHelper = behavior.r
                if (dragHelper != null && dragHelper.continueSettling())
                {
                    settle.a(settle.a)
                }
                else if (behavior.q == 2)
                {
                    behavior.x(settle.a)
                }
            }
            else -> run {
                val screenName = (target as HomeFragment).getScreenName()
                // The shared HOME_MENU constant is given the fragment's screen name before
                // logging, so the log carries the current screen.
                AnalyticsScreen.HOME_MENU.screenName = screenName
                ButtonClickTracker.logButtonClick(AnalyticsScreen.HOME_MENU)
                val mainActivity = target.mainActivity
                // The menu opens only while the fragment has a main activity; the click is logged
                // either way.
                if (mainActivity != null)
                {
                    mainActivity.openMenu()
                }
            }
        }
    }

}
