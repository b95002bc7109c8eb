/*
 * Screen tracking at the activity level: each onResume starts a ScreenSession, created once with
 * screenName and tagged with the oldest registered popup, and onStop ends it for non-premium
 * users.
 */
package app.ui.base

import app.prefs.AppPreferences
import app.tracking.ScreenSession

abstract class TrackedActivity : BaseActivity2() {

    open val screenName = ""

    var screenSession: ScreenSession? = null

    override fun onResume() {
        super.onResume()

        // start screen session
        val popupName = popupViews.keys.firstOrNull()?.popupName
        if (screenSession == null) {
            screenSession = ScreenSession(screenName, this)
        }
        screenSession!!.startScreen(popupName)
    }

    final override fun onStop() {
        super.onStop()
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val preferences = AppPreferences.instance!!
        if (!preferences.getPreferencesHelper(this).isPremium) {
            // Also created here in case onStop runs before any onResume has created it.
            if (screenSession == null) {
                screenSession = ScreenSession(screenName, this)
            }
            screenSession!!.endScreen(null)
        }
    }
}
