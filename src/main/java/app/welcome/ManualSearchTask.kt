/*
 * Runnable for the dialog's manual-search button: offline, it shows a no-internet dialog;
 * otherwise, inside MainActivity, it tags the screen name and opens the search screen for the
 * welcome flow.
 */
package app.welcome

import com.obralix.weather.ui.main.MainActivity
import app.toasts.AndroidUtils
import dialogs.NoInternetDialog
import app.search.SearchFragment

class ManualSearchTask(val fragment: WelcomeFragment) : Runnable {
    override fun run() {
        val activity = fragment.activity
        if (activity != null && !AndroidUtils.isNetworkConnected(activity)) {
            NoInternetDialog(activity).show()
        } else if (fragment.activity is MainActivity) {
            fragment.screenName = fragment.screenName + ",manualSearch"
            (fragment.activity as MainActivity).showFragment(
                SearchFragment.Factory(fromWelcomeScreen = true),
                null
            )
            fragment.onManualSearchStarted()
        }
    }
}
