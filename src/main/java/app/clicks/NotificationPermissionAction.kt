/*
 * Dispatches on kind. Kind 0 checks notification permission, and kind 1 returns the preferences
 * helper for a LockScreenController's context. Kind 2 asks a weather page's view model to load air
 * quality. Any other kind clears a WeatherNewsService's pending work and data, turns full-screen
 * state off and stops the work.
 */
package app.clicks

import android.content.Context
import app.dialogs.LockScreenController
import app.home.pager.WeatherPageFragment
import app.prefs.AppPreferences
import com.obralix.weather.BaseApplication
import com.obralix.weather.services.WeatherNewsService

class NotificationPermissionAction(val target: Any, val kind: Int) : () -> Any? {
    override operator fun invoke(): Any? {
        when (kind) {
            0 -> return PermissionHelper.hasNotificationPermission(target as Context)
            1 -> {
                val controller = target as LockScreenController
                if (AppPreferences.instance == null) {
                    AppPreferences.instance = AppPreferences()
                }
                val preferences = AppPreferences.instance!!
                // Throws if the controller's appContext is null.
                return preferences.getPreferencesHelper(controller.appContext!!)
            }
            // Does nothing if the view model is null; like the last branch, it falls through and
            // returns Unit.
            2 -> (target as WeatherPageFragment).viewModel?.loadAirQuality()
            else -> {
                val service = target as WeatherNewsService
                service.pendingWork = null
                service.pendingData = null
                BaseApplication.instance?.updateFullScreenState(false)
                service.stopWork()
            }
        }
        return Unit
    }
}
