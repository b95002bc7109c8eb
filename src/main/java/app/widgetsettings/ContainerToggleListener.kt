/*
 * One listener class serves two screens, and kind decides which on every click.
 */
package app.widgetsettings

import android.view.View
import app.badweather.NotificationBadWeatherWarningFragment

/**
 * kind 0: the OpacitySettingsFragment toolbar's back button. Any other kind: a tap on a warning
 * row's container of NotificationBadWeatherWarningFragment, which only checks that a warning may
 * change there (the toggle itself takes the tap when it may). target must be the type its kind
 * expects, or the cast throws ClassCastException.
 */
class ContainerToggleListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val fragment = target as OpacitySettingsFragment
                fragment.trackButtonClick("back", "")
                // Going back through the dispatcher runs any registered back callbacks, just as
                // the system back button would.
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                val fragment = target as NotificationBadWeatherWarningFragment
                fragment.validateBeforeEnable(false)
            }
        }
    }
}
