/*
 * Listens for the system locale-change broadcast and, when the app's language setting is "auto",
 * makes sure the AppPreferences singleton exists.
 */
package app.locale

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.language.LanguageHelper
import app.prefs.AppPreferences

class LocaleChangeReceiver : BroadcastReceiver() {
    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        val action = intent?.action
        // A null intent or context, or any other broadcast action, is ignored.
        if (action == Intent.ACTION_LOCALE_CHANGED && context != null) {
            val currentLanguage: String = LanguageHelper.getLanguageCode(context)
            if (currentLanguage == "auto") {
                // Make sure the preferences singleton exists
                if (AppPreferences.instance == null) {
                    AppPreferences.instance = AppPreferences()
                }
                AppPreferences.instance!!
            }
        }
    }
}
