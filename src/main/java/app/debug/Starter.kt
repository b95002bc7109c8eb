/*
 * Puts the welcome fragment on top of the content frame with a single transaction; the caller
 * decides whether it joins the back stack.
 */
package app.debug

import androidx.fragment.app.FragmentActivity
import app.welcome.WelcomeFragment
import com.obralix.weather.R

/**
 * Opens the welcome screen over the activity's content frame: on a first start, and from the debug
 * settings.
 */
object Starter {
    /**
     * With addToBackStack, Back returns to the screen below. Without it the welcome screen is
     * shown as on a first start, where Back closes the app (WelcomeBackCallback).
     */
    fun startWelcome(activity: FragmentActivity, addToBackStack: Boolean) {
        val transaction = activity.supportFragmentManager.beginTransaction()
            .add(R.id.content_frame, WelcomeFragment(), "WelcomeFragment")
        if (addToBackStack) {
            transaction.addToBackStack("WelcomeFragment")
        }
        // This commit does not throw when the activity's state is already saved, but the change
        // can then be lost if the activity is recreated.
        transaction.commitAllowingStateLoss()
    }
}
