/*
 * Finishes the welcome screen. It records analytics and a preference flag, then suspends the
 * caller until the fragment is started. From there it sends a bundle with the two flags under
 * "FRAGMENT_WELCOME_RESULT", removes the fragment, and enables the ongoing notification if
 * permission is granted. Last, it tells the view model.
 */
package app.welcome

import app.analytics2.Analytics
import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStarted
import com.obralix.firebase_events.models.UserPropertyEv
import app.toasts.PrefsHelper
import app.prefs.AppPreferences
import app.clicks.PermissionHelper

suspend fun WelcomeFragment.finishWelcomeScreen(startDetectLocation: Boolean, fromManualSearch: Boolean) {
    val bundle = Bundle()
    bundle.putBoolean("start_detect_location", startDetectLocation)
    bundle.putBoolean("EXTRA_FROM_MANUAL_SEARCH", fromManualSearch)
    // The user property takes the screen name, which ManualSearchTask extends with
    // ",manualSearch".
    val hasSeenTutorials = screenName
    Analytics.setUserProperty(UserPropertyEv("has_seen_tutorial", hasSeenTutorials))
    if (AppPreferences.instance == null) {
        AppPreferences.instance = AppPreferences()
    }
    if (AppPreferences.instance!!.preferencesHelper != null) {
        // requireContext throws here if the fragment is already detached.
        PrefsHelper.putBoolean(requireContext(), "can_check_rm_for_lock_screen_and_news", true)
    }
    // Runs once the fragment is at least STARTED
    withStarted {
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        AppPreferences.instance!!.preferencesHelper?.putBoolean("pref_must_show_welcome_screen", false)
        setFragmentResult("FRAGMENT_WELCOME_RESULT", bundle)

        val hostActivity = activity
        // Read while attached: the removal below detaches this fragment.
        val context = requireContext()
        if (hostActivity != null) {
            val fm = hostActivity.supportFragmentManager
            fm.beginTransaction().remove(this@finishWelcomeScreen).commitAllowingStateLoss()
            // Committing with state loss lets the removal go through after state is saved. Pending
            // transactions run at once only while the host is started and its state is not yet
            // saved.
            if (hostActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && !fm.isStateSaved) {
                fm.executePendingTransactions()
            }
        }

        if (PermissionHelper.hasNotificationPermission(context)) {
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
            AppPreferences.instance!!.preferencesHelper?.setOngoingNotificationEnabled(true)
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
            AppPreferences.instance!!.preferencesHelper?.putBoolean("pref_must_request_notification_permission", false)
        }
        // The call goes to WelcomeViewModel itself; viewModel only decides whether it runs.
        if (viewModel != null) {
            WelcomeViewModel.onWelcomeFinished()
        }
    }
}
