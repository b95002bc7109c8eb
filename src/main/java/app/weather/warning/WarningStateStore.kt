/*
 * Keeps per-address, per-warning-type state in the "weather_warning_flag" shared preferences.
 * stateKey builds the base key and codeKey and valueKey add suffixes. For example, address 42 with
 * RAIN_PROBABILITY uses "warning_42_rain_probability" plus its "_level" and "_last_value"
 * variants.
 */
package app.weather.warning

import android.content.Context
import com.obralix.weather.helper.weatherwarning.WarningType
import app.toasts.AppLogger
import java.util.Locale

object WarningStateStore {
    private const val WARNING_FLAG_KEY = "warning_"
    private const val CODE_LEVEL_SUFFIX = "_level"
    private const val VALUE_LAST_SUFFIX = "_last_value"

    @JvmStatic
    fun clearAllState(context: Context, activeAddressIds: List<Number>?) {
        AppLogger.logInfo("clearAllState")
        // Null or empty means every address: the whole preferences file is cleared, including any
        // keys not built here.
        if (activeAddressIds.isNullOrEmpty()) {
            // No addresses given: clear every warning flag
            context.getSharedPreferences("weather_warning_flag", Context.MODE_PRIVATE)
                .edit().clear().apply()
            return
        }

        // Otherwise only the three keys for each type and given address are removed; other
        // addresses keep their state.
        for (warningType in WarningType.entries) {
            for (addressId in activeAddressIds) {
                resetWarningState(context, addressId.toLong(), warningType)
            }
        }
    }

    @JvmStatic
    fun valueKey(baseStateKey: String): String = baseStateKey + VALUE_LAST_SUFFIX

    @JvmStatic
    fun codeKey(baseStateKey: String): String = baseStateKey + CODE_LEVEL_SUFFIX

    @JvmStatic
    fun stateKey(addressId: Long, warningType: WarningType): String =
        WARNING_FLAG_KEY + addressId + "_" + warningType.name.lowercase(Locale.US)

    @JvmStatic
    fun resetWarningState(context: Context, addressId: Long, warningType: WarningType) {
        AppLogger.logInfo("Reset " + warningType.name + " warning state")

        val editor = context.getSharedPreferences("weather_warning_flag", Context.MODE_PRIVATE).edit()
        val baseStateKey = stateKey(addressId, warningType)
        // Each apply commits the editor's pending removals, so all three keys end up removed.
        editor.remove(baseStateKey).apply()
        editor.remove(codeKey(baseStateKey)).apply()
        editor.remove(valueKey(baseStateKey)).apply()
    }
}
