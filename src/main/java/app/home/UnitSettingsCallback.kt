/*
 * Passes the dismissal of the unit settings dialog back to the main activity's start steps.
 */
package app.home

import com.obralix.weather.ui.main.MainActivity

/**
 * Called when the unit settings dialog that the main screen's start steps show (DialogStep) is
 * dismissed: the steps go on with the next one.
 */
class UnitSettingsCallback(private val fragment: HomeFragment) : () -> Unit {
    /**
     * Does nothing when the fragment is detached or hosted by another activity, so the steps then
     * stay where they are.
     */
    override fun invoke() {
        (fragment.activity as? MainActivity)?.permissionRequestHolder?.proceed()
    }
}
