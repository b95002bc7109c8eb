/*
 * Handles the search screen's result for the welcome fragment by resetting the tracked sub-screen,
 * logging a screen view and finishing as a manual search; other keys are ignored.
 */
package app.welcome

import app.analytics2.Analytics
import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Fragment result listener for location search
 */
class LocationResultListener(
    val fragment: WelcomeFragment
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (requestKey) {
            "search_location_result" -> {
                fragment.getTracker().setSubScreen(null)
                val tracker = fragment.getTracker().screenName
                if (tracker.isNotEmpty()) {
                    Analytics.logScreenView(tracker, "")
                }
                // Cancelling the earlier job leaves one finish running; lifecycleScope cancels it
                // if the fragment is destroyed.
                fragment.loadJob?.cancel()
                fragment.loadJob = fragment.lifecycleScope.launch { fragment.finishWelcomeScreen(false, true) }
            }
        }
    }
}
