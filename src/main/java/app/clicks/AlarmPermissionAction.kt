/*
 * Dispatches on kind. Kind 0 reports whether the target Context may schedule exact alarms, which
 * is always true below API 31. Any other kind returns the preferences helper for a
 * LockScreenOverlay's app context.
 */
package app.clicks

import android.content.Context
import app.prefs.AppPreferences
import lockscreen.LockScreenOverlay

class AlarmPermissionAction(val target: Any, val kind: Int) : () -> Any? {
    override operator fun invoke(): Any? {
        return when (kind) {
            0 -> PermissionHelper.hasExactAlarmPermission(target as Context)
            else -> {
                val overlay = target as LockScreenOverlay
                // Creates the shared AppPreferences instance on first use, so the non-null
                // assertion below cannot fail.
                if (AppPreferences.instance == null) {
                    AppPreferences.instance = AppPreferences()
                }
                val preferences = AppPreferences.instance!!
                preferences.getPreferencesHelper(overlay.appContext)
            }
        }
    }
}
