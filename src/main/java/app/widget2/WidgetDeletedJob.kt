/*
 * Cleans up after widgets are removed: it blanks each widget's stored address name, then deletes
 * those widgets' entries from the JSON address mapping and writes the mapping back.
 */
package app.widget2

import android.content.Context
import androidx.core.content.edit
import app.prefs.AppPreferences
import app.toasts.AppLogger
import org.json.JSONObject

fun widgetDeleted(appWidgetIds: IntArray, context: Context) {
    for (appWidgetId in appWidgetIds) {
        AppPreferences.getInstance().getPreferencesHelper(context).setWidgetAddressName(appWidgetId, "")
    }
    WidgetHelper.getPreferences(context)?.apply {
        // Any parse or storage error is logged and leaves the stored mapping unchanged, though the
        // address names are already cleared by then.
        try {
            val addressMappingStr = getString("pref_widget_address_mapping", "{}")!!
            val jsonObject = JSONObject(addressMappingStr)
            for (widgetId in appWidgetIds) {
                val widgetIdStr = widgetId.toString()
                if (jsonObject.has(widgetIdStr)) {
                    jsonObject.remove(widgetIdStr)
                }
            }
            edit {
                putString("pref_widget_address_mapping", jsonObject.toString())
            }
        } catch (e: Exception) {
            AppLogger.logError(e)
        }
    }
}
