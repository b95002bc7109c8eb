/*
 * Finishes a warning request for one address. It hands the built messages to the callback, caches
 * them, and posts notifications only for selected types that a stored flag does not block. Every
 * exit path ends with WarningNotifier.cancelRequests for the request key. When warnings are
 * disabled the cache is cleared, and when the address is not a warning address nothing is cached,
 * but both cases still pass the list to the callback if the request is done. Each shown message
 * stores a flag in SharedPreferences with an expiry three hours ahead, its level and its value,
 * and later runs compare against that flag.
 */
package app.weather.warning

import app.clicks.WeatherUtils
import app.prefs.AppPreferences
import app.toasts.AppLogger
import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.obralix.weather.BaseApplication
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weather.helper.weatherwarning.WarningType
import com.obralix.weather.helper.weatherwarning.WarningTypeListToken
import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper
import com.weather.airquality.models.aqi.AqiAllData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * warnings is the list filled by WarningBuilderTask, and logText is only logged.
 */
class WarningNotifyTask(val requestKey: String, val callback: ((ArrayList<WarningMessage>, AqiAllData?) -> Unit)?, val warnings: ArrayList<WarningMessage>, val aqiData: AqiAllData?, val context: BaseApplication, val addressId: Long, val logText: String, val applyFilter: Boolean) : Runnable {
    override fun run() {
        if (!WarningNotifier.isRequestDone(requestKey)) {
            // An unfinished request is cancelled and returns before the callback or any
            // notification runs.
            WarningNotifier.cancelRequests(requestKey)
            return
        }

        val ctx = context

        if (!WeatherWarningHelper.isWarningEnabled()) {
            Log.e("WeatherWarningHelper", "Weather warning notification is disable")
            if (WeatherWarningHelper.cachedMessages != null) WeatherWarningHelper.cachedMessages!!.clear()
            if (WarningNotifier.isRequestDone(requestKey)) callback?.invoke(warnings, aqiData)
            WarningNotifier.cancelRequests(requestKey)
            return
        }

        if (AppPreferences.instance == null) AppPreferences.instance = AppPreferences()
        val prefs = AppPreferences.instance!!.getPreferencesHelper(ctx)
        if (!WeatherWarningHelper.hasWarning(addressId)) {
            Log.d("WeatherWarningHelper", addressId.toString() + " is not warning address. Bad warning address id = " + prefs.getBadWeatherWarningAddressIds())
            if (WarningNotifier.isRequestDone(requestKey)) callback?.invoke(warnings, aqiData)
            WarningNotifier.cancelRequests(requestKey)
            return
        }

        if (WeatherWarningHelper.cachedMessages == null) WeatherWarningHelper.cachedMessages = HashMap()
        // The cache entry for the address is replaced, so it also holds messages that the filter
        // below drops.
        WeatherWarningHelper.cachedMessages!!.put(addressId, warnings)
        Log.d("WeatherWarningHelper", logText)
        Log.d("WeatherWarningHelper", "Start filter messages can show...")

        // With applyFilter, only the types saved as JSON pass. An absent setting gives an empty
        // map that blocks every message, and null entries are dropped. Without applyFilter the map
        // is null and every type passes.
        val filterMap: Map<String, WarningType>? = if (applyFilter) {
            val jsonFilter = prefs.getSelectedBadWeatherWarningTypes()
            val types = ArrayList<WarningType>()
            val parsed: ArrayList<WarningType?>? = if (jsonFilter != null) Gson().fromJson<ArrayList<WarningType?>>(jsonFilter, WarningTypeListToken().type) else null
            if (parsed != null) {
                for (type in parsed) if (type != null) types.add(type)
            }

            types.associateBy { it.name }
        } else null

        if (WarningNotifier.isRequestDone(requestKey)) {
            // The callback receives the full list before any filtering.
            callback?.invoke(warnings, aqiData)

            val newNotify = ArrayList<WarningMessage?>()
            for (m in warnings) {
                if (filterMap != null && !filterMap.containsKey(m.messageType.name)) {
                    Log.d("WeatherWarningHelper", m.messageType.name + " is not expired")
                    continue
                }

                val type = m.messageType
                val level = m.level
                val value = m.value
                val key = WarningStateStore.stateKey(addressId, type)

                val flagPrefs = ctx.getSharedPreferences("weather_warning_flag", Context.MODE_PRIVATE)
                // A saved flag blocks the message until it expires, unless the level or the value went up
                var allowShow = true
                if (flagPrefs.contains(key)) {
                    val oldLvl = flagPrefs.getInt(WarningStateStore.codeKey(key), 0)
                    // A higher level always notifies, for example level 2 after a stored 1,
                    // whatever the expiry.
                    if (level > oldLvl) {
                        allowShow = true
                        AppLogger.info("New Level, force show notification. " + type.name + ": Level " + oldLvl + " to " + level)
                    } else {
                        val oldVal = flagPrefs.getString(WarningStateStore.valueKey(key), null)
                        // For types other than AQI, a higher value also notifies: a stored UV "8"
                        // followed by "9" shows at once, while "8" again shows only after expiry.
                        // AQI uses only level and expiry. A missing expiry reads as -1 and counts
                        // as expired.
                        if (type != WarningType.AQI_INDEX && oldVal != null && !oldVal.isEmpty()) {
                            val curVal = WeatherUtils.toAsciiDigits(value.toString()).toFloat()
                            val oldNum = WeatherUtils.toAsciiDigits(oldVal).toFloat()
                            if (curVal > oldNum) allowShow = true
                            else {
                                val expired = flagPrefs.getLong(key, -1)
                                allowShow = expired < System.currentTimeMillis()
                            }
                        } else {
                            val expired = flagPrefs.getLong(key, -1)
                            allowShow = expired < System.currentTimeMillis()
                        }
                    }
                }
                if (!allowShow) {
                    Log.d("WeatherWarningHelper", m.messageType.name + " is not expired")
                    continue
                }

                newNotify.add(m)
                // Every message shown renews its flag, which restarts the three-hour window with
                // the new level and value.
                saveFlagWarning(ctx, type, level, value)
            }

            // Receives both the messages to post and the full list.
            WarningNotifier.showNotifications(newNotify, warnings)
        }

        WarningNotifier.cancelRequests(requestKey)
    }

    private fun saveFlagWarning(ctx: BaseApplication, type: WarningType, level: Int, value: Any?) {
        // Three hours equals 10,800,000 milliseconds.
        val TTL = 3L * 60 * 60 * 1000
        val expireTime = System.currentTimeMillis() + TTL
        val logMess = type.name
        val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = expireTime
        // The formatted expiry is used only in the log line.
        val expire_time = dateFormat.format(calendar.time)
        AppLogger.debug("Save flag warning for " + logMess + " state. AddressId = " + addressId + ".\nExpire time: " + expire_time)
        val editor = ctx.getSharedPreferences("weather_warning_flag", Context.MODE_PRIVATE).edit()
        val key = WarningStateStore.stateKey(addressId, type)
        // Expiry, level and value are stored under keys built from the same state key that run
        // reads, so each address and type has one flag.
        editor.putLong(key, expireTime).apply()
        editor.putInt(WarningStateStore.codeKey(key), level).apply()
        editor.putString(WarningStateStore.valueKey(key), value.toString()).apply()
    }
}
