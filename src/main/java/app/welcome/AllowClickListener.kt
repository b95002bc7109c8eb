/*
 * A Runnable rather than a click listener, run from the allow action of the explanation.
 */
package app.welcome

import app.clicks.PermissionHelper

/**
 * kind 0: the allow action of the welcome screen's location permission explanation asks for the
 * location permission; the answer comes back as request code 102.
 */
class AllowClickListener(private val fragment: WelcomeFragment, private val kind: Int) : Runnable {

    override fun run() {
        // Does nothing when the fragment is no longer attached to an activity.
        val activity = fragment.activity ?: return
        PermissionHelper.requestLocationPermission(activity, null)
    }
}
