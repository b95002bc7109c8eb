/*
 * Holds the process-wide settings, state and entry points used by the bad weather warnings.
 * isWarningEnabled(addressId) says whether an address takes warnings, and getThreshold gives the
 * value each reading is compared against. For a type with no warning, onNoWarning resets its saved
 * state; for a built list, showWarning posts it on the EventBus and runs WarningNotifyTask in the
 * background. All notifications of one address share the tag from buildNotificationTag and differ
 * only by a fixed id per type, so the remove methods can cancel them without knowing what was
 * posted. Other code reads and writes testModeEnabled and cachedMessages directly.
 */
package com.obralix.weather.helper.weatherwarning

import android.app.PendingIntent
import android.content.Context
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import app.analytics.safeRunOnBackgroundThread
import app.clicks.PermissionHelper
import app.clicks.WeatherUtils
import app.prefs.AppPreferences
import app.toasts.AppLogger
import app.toasts.PrefsHelper
import app.weather.warning.WarningCallback
import app.weather.warning.WarningListChangedEvent
import app.weather.warning.WarningNotifier
import app.weather.warning.WarningNotifyTask
import app.weather.warning.WarningStateStore
import com.google.gson.Gson
import com.obralix.weather.BaseApplication
import com.obralix.weather.data.models.config.WeatherWarningThresholdConfig
import com.weather.airquality.models.aqi.AqiAllData
import org.greenrobot.eventbus.EventBus

/**
 * Shared state and helpers of the bad weather warnings: the thresholds, who gets warnings, the
 * cache of the last built warnings and the warning notifications of each address.
 */
object WeatherWarningHelper {

    /**
     * Set from the "enable_weather_warning_test_mode" preference before each check. While true,
     * the builder draws random values above the thresholds.
     */
    @JvmField
    var testModeEnabled = false

    /**
     * The full warning list last built for each address id; null until the first build.
     */
    @JvmField
    var cachedMessages: HashMap<Long, ArrayList<WarningMessage>>? = null

    /**
     * Read once: thresholds saved by the debug screen under "test_weather_warning_threshold"
     * apply after a restart. A missing threshold keeps its default.
     */
    private val thresholds: WeatherWarningThresholdConfig by lazy {
        // An empty preference skips parsing. The elvis below also covers a parse that yields null,
        // so the result is then WeatherWarningThresholdConfig() built with no arguments.
        val json = PrefsHelper.getString(BaseApplication.instance, "test_weather_warning_threshold", "")
        try {
            if (json.isEmpty()) null else Gson().fromJson(json, WeatherWarningThresholdConfig::class.java)
        } catch (e: Exception) {
            // A malformed string is logged and treated as no saved config, so reading the
            // thresholds does not throw.
            AppLogger.e(e)
            null
        } ?: WeatherWarningThresholdConfig()
    }

    /**
     * The value at or above which a warning is built: UV 6, rain 90 % and AQI 101 unless
     * configured.
     */
    @JvmStatic
    fun getThreshold(warningType: WarningType): Int = when (warningType) {
        // With no configured uv value the threshold is 6, the same point where UvLevel.fromIndex
        // starts HIGH.
        WarningType.UV -> thresholds.uv ?: 6
        WarningType.RAIN_PROBABILITY -> thresholds.rainProbability ?: 90
        WarningType.AQI_INDEX -> thresholds.airQuality ?: 101
    }

    /**
     * True when the warning setting is on and notifications may be posted.
     */
    @JvmStatic
    fun isWarningEnabled(): Boolean {
        // Without the application instance nothing can be read, so warnings count as off. The
        // permission is checked first, and the preference is read only when the permission is
        // granted.
        val application = BaseApplication.instance ?: return false
        return PermissionHelper.hasNotificationPermission(application) &&
            AppPreferences.getInstance().getPreferencesHelper(application).isBadWeatherWarningEnabled()
    }

    /**
     * True when the address is one of the addresses chosen for warnings.
     */
    @JvmStatic
    fun hasWarning(addressId: Long?): Boolean {
        // The == true turns both a null id list and an id missing from it into false.
        val application = BaseApplication.instance ?: return false
        return AppPreferences.getInstance().getPreferencesHelper(application)
            .getBadWeatherWarningAddressIds()?.contains(addressId) == true
    }

    /**
     * True when warnings are on and the address is chosen for them.
     */
    @JvmStatic
    fun isWarningEnabled(addressId: Long?): Boolean = isWarningEnabled() && hasWarning(addressId)

    /**
     * A check found no warning of this type for the address: its saved state is reset, so the
     * next time the value passes the threshold it is notified at once.
     */
    @JvmStatic
    fun onNoWarning(context: Context, warningType: WarningType, addressId: Long, isWarningAddress: Boolean, requestKey: String?) {
        // The reset happens only for an address chosen for warnings, and only once WarningNotifier
        // reports the request named by requestKey as done. Otherwise the call has no effect.
        if (!isWarningAddress || !WarningNotifier.isRequestDone(requestKey)) return
        WarningStateStore.resetWarningState(context, addressId, warningType)
    }

    /**
     * Takes the result of a check: posts it to the home screen when postEvent is set, then caches,
     * filters and notifies it on a background thread (WarningNotifyTask), which finally calls
     * the callback.
     */
    @JvmStatic
    fun showWarning(
        logText: String,
        warningMessages: ArrayList<WarningMessage>,
        addressId: Long,
        applyFilter: Boolean,
        postEvent: Boolean,
        aqiData: AqiAllData?,
        callback: WarningCallback?,
        requestToken: String?
    ) {
        // Without the application instance, neither the event nor the background task happens.
        val application = BaseApplication.instance ?: return
        if (postEvent) {
            // The event is posted before the task is handed off, so subscribers get the unfiltered
            // list before WarningNotifyTask has cached or notified anything.
            EventBus.getDefault().post(WarningListChangedEvent(addressId, warningMessages, aqiData))
        }
        // A null requestToken reaches the task as an empty string.
        application.safeRunOnBackgroundThread(
            WarningNotifyTask(requestToken ?: "", callback, warningMessages, aqiData, application, addressId, logText, applyFilter),
            null
        )
    }

    /**
     * Tag of the warning notifications of an address; the type is told apart by the id.
     */
    @JvmStatic
    fun buildNotificationTag(addressId: Long): String = "bad_weather_warning_$addressId"

    /**
     * Opens the main screen on the address, with the tapped warning and the full list.
     */
    @JvmStatic
    fun buildContentIntent(
        context: Context,
        notificationId: Int,
        addressId: Long,
        warningMessage: WarningMessage,
        allWarningMessages: List<WarningMessage?>
    ): PendingIntent {
        // The notification id appears in the action and is also the request code. This keeps each
        // type's PendingIntent distinct, so one warning's extras do not replace another's.
        val intent = WeatherUtils.createMainIntent(context, addressId, "NOTIFY_WEATHER_WARNING").apply {
            action = "ACTION_CLICK_WEATHER_WARNING_NOTIFICATION_$notificationId"
            putExtra("EXTRA_NOTIFICATION_ID", notificationId)
            putExtra("extra_weather_warning_data", warningMessage)
            // Null entries are dropped and the rest are copied into an ArrayList, a Serializable
            // type that putExtra can carry along with the WarningMessage entries.
            putExtra("extra_list_weather_warning_data", ArrayList(allWarningMessages.filterNotNull()))
        }
        return PendingIntent.getActivity(context, notificationId, intent, WeatherUtils.getPendingIntentFlags())
    }

    /**
     * Cancels by tag and id together, so only that one type's notification for that address goes
     * away.
     */
    @JvmStatic
    fun cancelNotification(context: Context, addressId: Long, notificationId: Int) {
        NotificationManagerCompat.from(context).cancel(buildNotificationTag(addressId), notificationId)
    }

    /**
     * Removes the warning notification of one type for the address.
     */
    @JvmStatic
    fun removeNotification(addressId: Long, warningType: WarningType) {
        val application = BaseApplication.instance ?: return
        cancelNotification(application, addressId, notificationIdOf(warningType))
    }

    /**
     * Removes every warning notification of the address.
     */
    @JvmStatic
    fun removeAllNotificationByAddressId(addressId: Long) {
        Log.d("WeatherWarningHelper", "removeAllNotificationByAddressId = $addressId")
        // Cancels all three type ids, whether or not each was posted. Cancelling a notification
        // that is not showing does nothing.
        WarningType.entries.forEach { removeNotification(addressId, it) }
    }

    /**
     * The fixed notification id of each type, as WarningNotifier posts them.
     */
    private fun notificationIdOf(warningType: WarningType): Int = when (warningType) {
        // The ids are distinct, so under the shared address tag each type has its own slot. A
        // change here must match the id WarningNotifier posts with, or removal will miss that
        // notification.
        WarningType.RAIN_PROBABILITY -> 11104
        WarningType.UV -> 11102
        WarningType.AQI_INDEX -> 11105
    }
}
