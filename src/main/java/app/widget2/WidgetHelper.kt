package app.widget2

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.toasts.AppLogger
import org.json.JSONObject

object WidgetHelper {
    val addressIdCache = HashMap<Long, Long>()
    val pendingUpdates = ArrayList<Any>()

    var preferences: SharedPreferences? = null

    /**
     * Caches the first SharedPreferences loaded; later calls ignore their context.
     */
    fun getPreferences(context: Context): SharedPreferences? {
        if (preferences == null) {
            preferences = context.getSharedPreferences("widget_mapping", Context.MODE_PRIVATE)
        }
        return preferences
    }

    /**
     * Mapping new widget id and widget address position with
     * address id and save it to value type of json in widget address mapping
     * format of value: {widgetId:{address_id: addressId, address_position: addressPosition}}
     */
    fun saveAddressMapping(context: Context, widgetId: Int, addressId: Long, addressPosition: Int) {
        getPreferences(context)?.apply {
            try {
                // A missing key starts from an empty object; entries for other widgets are kept.
                val addressMappingStr = getString("pref_widget_address_mapping", "{}")!!
                val jsonObject = JSONObject(addressMappingStr)
                val addressInfo = JSONObject().apply {
                    put("address_id", addressId)
                    put("address_position", addressPosition)
                }
                // Replaces any earlier entry for this widget id. Example: widget 12, address 7 at
                // position 0 gives {"12":{"address_id":7,"address_position":0}}.
                jsonObject.put(widgetId.toString(), addressInfo)
                edit {
                    putString("pref_widget_address_mapping", jsonObject.toString())
                }
            } catch (e: Exception) {
                AppLogger.logError(e)
            }
        }
    }
}
