/*
 * Keeps the main screen in step with the navigation drawer. Opening the drawer refreshes stale
 * locations, pauses the web radar and reports the session without focus. Closing it reverses these
 * steps.
 */
package app.main.callbacks

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.obralix.weather.BaseApplication
import com.obralix.weather.ui.main.MainActivity

class DrawerStateListener(private val activity: MainActivity) : DrawerLayout.DrawerListener {

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

    override fun onDrawerOpened(drawerView: View) {
        activity.navMenuFragment?.refreshStaleLocations()
        activity.homeFragment?.pauseWebRadar()
        BaseApplication.instance?.updateSessionForActivity(activity, false)
    }

    override fun onDrawerClosed(drawerView: View) {
        activity.navMenuFragment?.apply {
            locationListFragment?.disableLocationEdit()
            setScreenVisible(false)
        }
        // The radar resumes only when the back stack is empty, so a screen pushed over home keeps
        // it paused.
        if (activity.supportFragmentManager.backStackEntryCount == 0) {
            activity.homeFragment?.resumeWebRadar()
        }
        // The session flag follows the window's actual focus rather than being set to true
        // outright.
        BaseApplication.instance?.updateSessionForActivity(activity, activity.hasWindowFocus())
    }

    override fun onDrawerStateChanged(newState: Int) {}
}
