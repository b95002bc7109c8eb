/*
 * Type 0 proceeds with a permission request and yields Unit; any other type returns the
 * preferences helper for the notification channel helper's context, creating the AppPreferences
 * singleton first if it is absent.
 */
package app.clicks

import app.notification.NotificationChannelHelper
import app.prefs.AppPreferences

class CachedTask(val owner: Any, val type: Int) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
        0 -> {
            (owner as PermissionRequestHolder.Request).proceed()
            Unit
        }
        else -> {
            val channelHelper = owner as NotificationChannelHelper
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
            AppPreferences.instance!!.getPreferencesHelper(channelHelper.context)
        }
    }
    }
}
