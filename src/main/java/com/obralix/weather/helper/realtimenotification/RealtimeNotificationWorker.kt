/*
 * Runs as a WorkManager coroutine worker. It checks the switch and the permission, takes the
 * addresses and notification types from the input data or from saved preferences, then handles
 * each address in turn. For each address it may move the current-location address to a freshly
 * detected position and loads its weather. It then lets RealtimeNotificationTask fill a message
 * list, shows those messages, and, subject to a daily flag, runs the air quality check. Each step
 * is a callback API bridged by suspendCancellableCoroutine and bounded by withTimeoutOrNull, so a
 * slow step falls back or skips the address instead of holding up the run. Afterwards the periodic
 * schedule is renewed, unless the work was stopped or the input asked not to.
 */
package com.obralix.weather.helper.realtimenotification

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.clicks.PermissionHelper
import app.common.callbacks.ContextSupplier
import app.common.callbacks.DrawableAndAppSupplier
import app.futures.shouldPushDailyFlag
import app.futures.suffixedKey
import app.language.LanguageHelper
import app.news.RemoteConfigManager
import app.prefs.AppPreferences
import app.realtime.aqi.NotificationType
import app.realtime.aqi.RealtimeMessage
import app.realtime.aqi.RealtimeNotificationScheduler
import app.realtime.aqi.RealtimeNotificationTask
import app.realtime.aqi.RealtimeNotifier
import app.realtime.aqi.handleAqiCoroutine
import app.toasts.AppLogger
import app.toasts.PrefsHelper
import app.weather.db.WeatherDataStore
import app.weather2.DetectLocationHelper
import app.weather4.WeatherDataHelper
import com.google.gson.Gson
import com.obralix.weather.BaseApplication
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import location.AbsDetectLocation
import weather.BaseWeatherCallback
import kotlin.coroutines.resume

/**
 * Checks the real-time conditions (visibility, rain, UV, sunrise and sunset, air quality) of
 * each real-time address and shows a notification for each one found. Enqueued by
 * RealtimeNotificationScheduler with a RealtimeRequest as input.
 */
class RealtimeNotificationWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    /**
     * Created on first use; doWork casts it to WeatherDataStore, so the supplier must produce one.
     */
    private val dataStore by lazy(ContextSupplier(this, 1))

    /**
     * Cast to DetectLocationHelper in resolveAddress, and created only when a current-location
     * address actually needs detection.
     */
    private val locationHelper by lazy(DrawableAndAppSupplier(this, 2))

    @SuppressLint("LogNotTimber")
    override suspend fun doWork(): Result {
        val context = applicationContext
        val preferencesHelper = AppPreferences.getInstance().getPreferencesHelper(context)
        // Turned off or not allowed to notify: nothing is checked and no next check is scheduled.
        if (!preferencesHelper.isRealtimeNotificationEnabled() || !PermissionHelper.hasNotificationPermission(context)) {
            return Result.success()
        }
        // Defaults to true, so a run enqueued without this flag still renews the periodic schedule
        // in the finally block.
        val shouldReschedule = inputData.getBoolean("EXTRA_RESCHEDULE_ON_COMPLETE", true)
        // Null means no narrowing: every selected type is checked.
        val typeName = inputData.getString("EXTRA_REALTIME_TYPE")
        // Ids given in the input replace the saved real-time list; without them the run covers
        // every saved real-time address.
        val addressIds = inputData.getLongArray("EXTRA_TARGET_ADDRESS_IDS")?.toList()
            ?: preferencesHelper.getRealtimeAddressIds()
        val requestedKeys = getRequestedTypes(preferencesHelper, typeName)
        Log.d("RealtimeNotification", "RealtimeNotificationWorker doWork types=${requestedKeys.keys}, addressIds=$addressIds")
        // Keeps the order getAddresses(false) returns and drops any id with no matching address,
        // e.g. input [7, 99] with only address 7 saved checks one address.
        val addresses = (dataStore as WeatherDataStore).getAddresses(false).filter { it.id in (addressIds ?: emptyList()) }
        try {
            for (address in addresses) {
                // Checked between addresses, so a cancelled run does not start on another one.
                if (isStopped) break
                // If detection takes longer than 35 s, the stored address is used instead;
                // resolveAddress itself never returns null, so this fallback covers only the
                // timeout.
                val resolvedAddress = withTimeoutOrNull(AddressResolveTimeoutMs) { resolveAddress(address) } ?: address
                // Null comes either from the 90 s timeout or from a load that gave no entity; both
                // skip only this address.
                val weatherEntity = withTimeoutOrNull(WeatherLoadTimeoutMs) { loadWeather(resolvedAddress) }
                if (weatherEntity == null) {
                    Log.e("RealtimeNotification", "weather timeout/empty for address=${resolvedAddress.addressName}")
                    continue
                }
                // Without the application instance no later address could be handled either, so
                // the whole loop ends.
                val application = BaseApplication.instance ?: break
                val messages = ArrayList<RealtimeMessage>()
                // The task appends to messages, a fresh list for each address, so each address
                // shows only its own messages.
                RealtimeNotificationTask(weatherEntity, requestedKeys, application, resolvedAddress, resolvedAddress.id, messages).run()
                messages.forEach { RealtimeNotifier.showNotification(context, it) }

                // The air quality notification is shown once a day per address; test mode shows it on
                // every check.
                if (requestedKeys.containsKey(NotificationType.AIR_QUALITY.name) &&
                    (PrefsHelper.getBoolean(context, "test_notification_enable", false) ||
                        shouldPushDailyFlag(context, suffixedKey(resolvedAddress.id, "FLAG_SHOW_REALTIME_AIR_QUALITY_NOTIFICATION")))
                ) {
                    // The result is ignored; after a 60 s timeout the loop simply moves on to the
                    // next address.
                    withTimeoutOrNull(AqiLoadTimeoutMs) { handleAqiCoroutine(resolvedAddress, weatherEntity) }
                }
            }
        } catch (e: Exception) {
            // Any exception ends the loop for all remaining addresses, but the run still returns
            // success.
            AppLogger.e(e)
        } finally {
            // The next checks come from the periodic schedule, set up here if missing.
            if (!isStopped && shouldReschedule) {
                // Also runs after an exception, because it sits in finally.
                RealtimeNotificationScheduler.schedulePeriodic(context)
            }
        }
        // Always success, so WorkManager does not retry a run.
        return Result.success()
    }

    /**
     * The types chosen on the real-time screen, all of them while nothing is saved, narrowed to
     * typeName when one is given. Keyed by name.
     */
    private fun getRequestedTypes(preferencesHelper: PreferencesHelper, typeName: String?): Map<String, NotificationType> {
        // A missing key gives null here, and therefore every type below.
        val json = preferencesHelper.sharedPreferences.getString("PREF_LIST_SELECTED_INDEX_NOTIFICATION_REALTIME", null)
        val selected = try {
            // Gson turns an enum name it does not know into null, which filterNotNull drops:
            // ["AIR_QUALITY", an unknown name] leaves just AIR_QUALITY. A saved "[]" yields an
            // empty list, not every type.
            json?.let { Gson().fromJson(it, Array<NotificationType?>::class.java) }?.filterNotNull()
        } catch (e: Exception) {
            // JSON that cannot be parsed falls back to every type.
            AppLogger.e(e)
            null
        } ?: NotificationType.entries
        // A typeName that is not among the selected types gives an empty map, so no type is
        // checked for any address.
        return selected.filter { typeName == null || it.name == typeName }.associateBy { it.name }
    }

    /**
     * The current-location address is moved to a freshly detected location when background
     * location may be used; any other address, or a failed detection, keeps its coordinates.
     */
    private suspend fun resolveAddress(address: Address): Address {
        // All three must allow detection: the address's flag, the remote config flag and the
        // user's background-location switch.
        if (!address.isCurrentAddress || !RemoteConfigManager.getInstance().isBackgroundLocationEnabled ||
            !PreferencesHelper.isBackgroundLocationEnabled(applicationContext)
        ) {
            return address
        }
        val helper = locationHelper as DetectLocationHelper
        // Suspends until the helper calls back; otherwise the 35 s timeout in doWork cancels the
        // wait.
        return suspendCancellableCoroutine { continuation ->
            val callback = LocationCallback(continuation, address)
            // Registered before detection starts, so a cancellation at any point removes the
            // callback from the helper.
            continuation.invokeOnCancellation { helper.removeCallback(callback) }
            helper.detectCurrentLocation(applicationContext, callback)
        }
    }

    /**
     * Null when the load ends without stored weather for the address.
     */
    private suspend fun loadWeather(address: Address): WeatherEntity? = suspendCancellableCoroutine { continuation ->
        LanguageHelper.applyLanguage(applicationContext)
        val helper = WeatherDataHelper(applicationContext, WeatherCallback(continuation)).apply {
            logTag = "RealtimeNotificationWorker"
        }
        continuation.invokeOnCancellation { helper.detachCallback() }
        helper.getWeatherData(address.latitude, address.longitude, address.id, true)
    }

    companion object {
        /**
         * Worst case per address: 35 + 90 + 60 = 185 s before the loop moves on, so three
         * addresses can take over nine minutes.
         */
        private const val AddressResolveTimeoutMs = 35_000L
        private const val WeatherLoadTimeoutMs = 90_000L
        private const val AqiLoadTimeoutMs = 60_000L
    }

    private class LocationCallback(
        private val continuation: CancellableContinuation<Address>,
        private val address: Address
    ) : AbsDetectLocation.LocationChangedListener() {
        override fun onReceivedLocation(location: Location) {
            // isActive ignores a callback that arrives after the timeout cancelled the wait, and a
            // second callback, since resuming twice throws IllegalStateException.
            if (continuation.isActive) {
                // Only latitude and longitude are replaced; every other field comes from
                // address.clone().
                continuation.resume(address.clone().apply {
                    latitude = location.latitude
                    longitude = location.longitude
                })
            }
        }

        override fun onFailing(errorType: Int) {
            // A failed detection resumes with the stored address, so the run continues with its
            // saved coordinates.
            if (continuation.isActive) continuation.resume(address)
        }

        override fun onRequestLocationPermission() {
            // A missing permission is handled the same way, and the stored coordinates are used.
            if (continuation.isActive) continuation.resume(address)
        }
    }

    private class WeatherCallback(private val continuation: CancellableContinuation<WeatherEntity?>) : BaseWeatherCallback() {
        override fun onGetWeatherOnline(isSuccessful: Boolean, entity: WeatherEntity?, isRefresh: Boolean) {
            // isSuccessful is not checked. The entity, possibly null, is passed on, and null makes
            // doWork skip the address.
            if (continuation.isActive) continuation.resume(entity)
        }
    }
}
