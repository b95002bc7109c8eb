/*
 * Keeps per-address, per-type realtime notification state in a private SharedPreferences file so
 * repeat alerts can be held back. saveFlag writes an expiry three hours ahead under the flag key,
 * and the reported value under a value key derived from that flag key. shouldNotify reads both
 * back to decide whether to alert again, while resetFlag, resetAll and removeFlag clear them.
 * Writing and reading both build keys through buildFlagKey and buildValueKey, so changing either
 * format orphans any stored state.
 */
package app.realtime.aqi

import android.content.Context
import android.content.SharedPreferences

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import app.toasts.AppLogger

object RealtimeFlagStore {
    private const val PREF_REALTIME_NOTIFICATION_FLAGS = "weather_realtime_notification_flag"
    private const val KEY_PREFIX = "realtime"

    fun getPreferences(context: Context) =
        context.getSharedPreferences(PREF_REALTIME_NOTIFICATION_FLAGS, Context.MODE_PRIVATE)

    fun buildTypeKey(addressId: Long, type: NotificationType) =
        "${type.name.lowercase()}_$addressId"

    fun buildFlagKey(addressId: Long, type: NotificationType): String {
        return "${KEY_PREFIX}_${addressId}_${type.name.lowercase()}"
    }

    /**
     * This takes a full flag key, so the flag key realtime_7_x gives the value key
     * realtime_realtime_7_x_last_value.
     */
    fun buildValueKey(typeKey: String) = "${KEY_PREFIX}_${typeKey}_last_value"

    fun shouldNotify(
        context: Context,
        type: NotificationType,
        addressId: Long,
        lastValue: Number
    ) : Boolean {
        val preferences = getPreferences(context)
        val key = buildFlagKey(addressId, type)

        // With no flag, no alert was ever saved for this address and type, so the first alert
        // always goes through.
        if (!preferences.contains(key)) {
            return true
        }

        val valueKey = buildValueKey(key)
        val savedValue = preferences.getString(valueKey, null)
        val currentValue = lastValue.toString().toFloat()
        if (!savedValue.isNullOrEmpty()) {
            val lastValueFloat = savedValue.toFloat()
            // A worsening value overrides the expiry: visibility alerts when it drops and every
            // other type when it rises. For example, a saved 40.0 and a current 55 on a
            // non-visibility type return true at once.
            val isShouldNotify = when (type) {
                NotificationType.VISIBILITY -> currentValue < lastValueFloat
                else -> currentValue > lastValueFloat
            }

            if (isShouldNotify) {
                return true
            }
        }
        // Otherwise an alert repeats only after the saved expiry time has passed.
        val expiredTime = preferences.getLong(key, -1)
        return expiredTime < System.currentTimeMillis()
    }

    fun resetFlag(context: Context, addressId: Long, type: NotificationType) {
        AppLogger.debug("Reset ${type.name} state")
        val preferences = getPreferences(context)
        val key = buildFlagKey(addressId, type)
        val editor = preferences.edit()

        removeFlag(editor, key, addressId, type)
        editor.apply()
    }

    fun resetAll(context: Context, addressIds: List<Long?>) {
        AppLogger.debug("Reset $addressIds state")
        val editor = getPreferences(context).edit()
        enumValues<NotificationType>().forEach { type ->
            addressIds.forEach { addressId ->
                val key = buildFlagKey(addressId!!, type)
                removeFlag(editor, key, addressId, type)
            }
        }
        editor.apply()
    }

    fun removeFlag(editor: SharedPreferences.Editor, key: String, addressId: Long, type: NotificationType) {
        editor.remove(key)
        editor.remove(buildValueKey(key))
        editor.remove(buildTypeKey(addressId, type))
    }

    fun saveFlag(context: Context, message: RealtimeMessage) {
        // A message without an address leaves the store untouched.
        val address = message.address ?: return
        val addressId: Long = address.id
        val type = message.type
        val value = message.value
        // 3 × 60 × 60 × 1000 = 10,800,000 ms.
        val expireTime = System.currentTimeMillis() + (1000L * 60 * 60 * 3) // 3 hours later

        val typeName = type.name
        val formatter = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = expireTime
        val textTime = formatter.format(calendar.time)
        AppLogger.info("Save flag for $typeName state. AddressId = $addressId.\nExpire time: $textTime")

        val preferences = getPreferences(context)
        val editor = preferences.edit()
        val key = buildFlagKey(addressId, type)
        editor.putLong(key, expireTime).apply()

        // Save value key
        editor.putString(buildValueKey(key), value.toString()).apply()
    }
}
