/*
 * Supplies one of three deferred values chosen by kind: the preferences helper for a
 * PreferencesHolder, the overlay permission state for a Context, or a clock pattern for a
 * LockScreenOverlay's service.
 */
package app.widget

import android.content.Context
import app.clicks.PermissionHelper
import app.prefs.AppPreferences
import lockscreen.LockScreenOverlay

class DispatchingThunk(
    private val owner: Any,
    private val kind: Int
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> {
            val holder = owner as PreferencesHolder
            // Creates the shared AppPreferences on first use before asking it for a helper.
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
            val appPreferences = AppPreferences.instance!!
            appPreferences.getPreferencesHelper(holder.context)
        }
        1 -> PermissionHelper.canDrawOverlays(owner as Context)
        else -> {
            val service = (owner as LockScreenOverlay).service
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
            val appPreferences = AppPreferences.instance!!
            // For 14:05, the first pattern gives 14:05 and the second gives 02:05 PM.
            if (appPreferences.getPreferencesHelper(service).is24HourFormat()) "HH:mm" else "hh:mm a"
        }
    }
}
