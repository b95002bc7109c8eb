/*
 * Checks the user's saved addresses for bad-weather warnings as a WorkManager job, handling one
 * address at a time. For each address it may refresh the coordinates of a current-location entry,
 * then load weather through WeatherDataHelper. It then hands the weather to WarningNotifier, first
 * requesting AQI details when that warning type is selected. Every callback-based step is turned
 * into a suspend call with suspendCancellableCoroutine and bounded by withTimeoutOrNull. When the
 * run exceeds its time budget, the addresses not yet processed are re-enqueued as a new request,
 * and the finally block records the check time and ensures the periodic schedule.
 */
package com.obralix.weather.helper.weatherwarning

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.SystemClock
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obralix.weather.BaseApplication
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity
import com.weather.airquality.AirQualityModules
import com.weather.airquality.helper.AirQualityTestData
import app.news.RemoteConfigManager
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import app.language.LanguageHelper
import location.AbsDetectLocation
import app.weather2.DetectLocationHelper
import app.toasts.AppLogger
import app.prefs.AppPreferences
import app.clicks.AppHelper
import app.clicks.PermissionHelper
import app.clicks.WeatherUtils
import warning.AqiDetailCallback
import app.weather.warning.WarningNotifier
import app.weather.warning.WarningRequest
import app.weather.warning.WarningScheduler
import weather.BaseWeatherCallback
import app.weather4.WeatherDataHelper
import kotlin.coroutines.resume

/**
 * Input data may carry target address ids, a reschedule flag and a request token. Each of them is
 * optional.
 */
class BadWeatherWarningNotificationWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    /**
     * Resolved on first use from applicationContext and reused for the address-id lookup and for
     * the finishing timestamp.
     */
    private val preferencesHelper by lazy {
        AppPreferences.getInstance().getPreferencesHelper(applicationContext)
    }

    /**
     * The same instance both starts location detection and removes a listener when the location
     * step is cancelled.
     */
    private val locationProvider by lazy { DetectLocationHelper.getInstance(applicationContext) }

    @SuppressLint("LogNotTimber")
    override suspend fun doWork(): Result {

        // With warnings off, the worker does no checks and no rescheduling. It only refreshes
        // weather and reports success.
        if (!AppPreferences.getInstance().getPreferencesHelper(applicationContext).isBadWeatherWarningEnabled()) {
            AppHelper.refreshWeather(applicationContext, false, null)
            return Result.success()
        }
        Log.d("WeatherWarning", "BadWeatherWarningNotificationWorker doWork")

        val inputData = inputData
        // Defaults to true, so a request without this flag reschedules when it completes.
        val shouldRescheduleOnComplete = inputData.getBoolean("EXTRA_RESCHEDULE_ON_COMPLETE", true)
        val addressIds = inputData.getLongArray("EXTRA_TARGET_ADDRESS_IDS")?.toList()
        val requestToken = inputData.getString("EXTRA_REQUEST_TOKEN")
        // A missing or empty id array falls back to the ids stored in preferences. A null lookup
        // becomes an empty list, so the loop does nothing, while the finally block still runs.
        val addresses: List<Address> =
            (if (!addressIds.isNullOrEmpty()) {
                WeatherUtils.getAddressesByIds(applicationContext, addressIds.toList())
            } else {
                WeatherUtils.getAddressesByIds(applicationContext, preferencesHelper.getBadWeatherWarningAddressIds())
            }) ?: emptyList()
        // elapsedRealtime is monotonic, so wall-clock changes cannot stretch or shrink the runtime
        // budget.
        val startTime = SystemClock.elapsedRealtime()
        var shouldReschedule = shouldRescheduleOnComplete
        var lastRealtimeWeatherTimeChecked = -1L
        // forEachIndexed cannot break, and return@forEachIndexed only skips to the next element.
        // After a hand-off, this flag makes every later iteration return at once.
        var handedOff = false
        try {

            addresses.forEachIndexed { index, address ->
                if (isStopped || handedOff)
                    return@forEachIndexed
                val elapsed = SystemClock.elapsedRealtime() - startTime
                // For example, if index 4 starts after 480_000 ms, indices 4 onward go to a new
                // request, and that request carries the reschedule duty. If none of the remaining
                // addresses has an id, nothing is enqueued and this run keeps shouldReschedule.
                if (elapsed >= BAD_WEATHER_WARNING_JOB_MAX_RUNTIME_MS) {
                    // Out of time: the remaining addresses are handed to a new request
                    if (enqueueWeatherWarning(index, addresses, shouldReschedule)) {
                        shouldReschedule = false
                    }
                    handedOff = true
                    return@forEachIndexed
                }
                Log.w("WeatherWarning", "resolveAddressForRequest addressId=${address.addressName}")
                // A location fix is requested only for a current-location address, and only when
                // background location is enabled in both the remote config and local preferences.
                // Otherwise the stored address is used. A 35 s timeout also falls back to the
                // stored address.
                val resolvedAddress = withTimeoutOrNull(AddressResolveTimeoutMs) {
                    if (address.isCurrentAddress) {
                        val context = applicationContext
                        if (RemoteConfigManager.getInstance().isBackgroundLocationEnabled) {
                            if (PreferencesHelper.isBackgroundLocationEnabled(context)) {
                                suspendCancellableCoroutine<Address?> { continuation ->
                                    val callback = LocationCallback(continuation, address)
                                    // On timeout the listener is removed, so a late fix cannot
                                    // reach a finished continuation.
                                    continuation.invokeOnCancellation {
                                        locationProvider.removeCallback(callback)
                                    }
                                    locationProvider.detectCurrentLocation(applicationContext, callback)
                                }
                            } else {
                                address
                            }
                        } else {
                            address
                        }
                    } else {
                        address
                    }
                } ?: address


                // The 90 s bound yields null on timeout or when the callback delivers a null
                // entity. In either case the warning check for this address is skipped.
                val weatherEntity = withTimeoutOrNull(WeatherLoadTimeoutMs) {
                    suspendCancellableCoroutine<WeatherEntity?> { continuation ->
                        val context = applicationContext
                        LanguageHelper.applyLanguage(context)
                        val callback = WeatherCallback(continuation)
                        val helper = WeatherDataHelper(context, callback).apply {
                            logTag = WeatherDataHelper::class.java.simpleName
                            mCacheDataTime =
                                RemoteConfigManager.getInstance().cacheTimeOfFunctions.weatherWarningByMillis()
                        }
                        // Detaching on timeout stops a late result from resuming this
                        // continuation.
                        continuation.invokeOnCancellation { helper.detachCallback() }
                        helper.getWeatherData(
                            resolvedAddress.latitude,
                            resolvedAddress.longitude,
                            resolvedAddress.id,
                            true
                        )
                    }
                }
                if (weatherEntity == null) {
                    Log.e(
                        "WeatherWarning",
                        "WeatherWarningWorker weather timeout/empty for address=${resolvedAddress.addressName}"
                    )
                } else {
                    // Keeps the update time of the last weather that loaded; it stays -1 when none
                    // did.
                    lastRealtimeWeatherTimeChecked = weatherEntity.updated
                    // The key ties the check to this request token and address. With a null token,
                    // buildWarningKey makes a one-off legacy token.
                    val key = buildWarningKey(resolvedAddress.id, requestToken)
                    // The block returns true only after onWarningChecked resumes the continuation.
                    // Null means the 180 s bound was hit, and the requests under this key are then
                    // cancelled below.
                    val warningHandled = withTimeoutOrNull(WarningCheckTimeoutMs) {
                        suspendCancellableCoroutine<Unit> { continuation ->
                            val onWarningChecked: (Any?, Any?) -> Unit = { _, _ ->
                                if (continuation.isActive) {
                                    continuation.resume(Unit)
                                }
                            }
                            if (key.isNotBlank()) {
                                WarningNotifier.warningKeys.add(key)
                            }
                            val application = BaseApplication.instance
                            // The enabled setting and the notification permission are checked
                            // again here. When either fails, the continuation resumes at once and
                            // the loop moves on.
                            val isWarningEnabled = application != null &&
                                PermissionHelper.hasNotificationPermission(application) &&
                                AppPreferences.getInstance().preferencesHelper?.isBadWeatherWarningEnabled() == true
                            if (!isWarningEnabled) {
                                Log.e("WeatherWarningHelper", "Weather warning notification is disable")
                                onWarningChecked(null, null)
                            } else {
                                Log.i(
                                    "WeatherWarningHelper",
                                    "Start check Weather warning for addressId = ${resolvedAddress.id}, addressName = ${resolvedAddress.addressName}"
                                )
                                BaseApplication.instance?.let {
                                    // The stored selection is a JSON array parsed into WarningType
                                    // values. A null string leaves this null, so the AQI path is
                                    // not taken.
                                    val whatToCheckArr: Array<WarningType>? =
                                        AppPreferences.getInstance().getPreferencesHelper(it).getSelectedBadWeatherWarningTypes()
                                            ?.let { typesString ->
                                                Gson().fromJson<Array<WarningType>>(
                                                    typesString,
                                                    object : TypeToken<Array<WarningType>>() {}.type
                                                )
                                            }
                                    if (whatToCheckArr?.contains(WarningType.AQI_INDEX) == true) {
                                        val addressId = resolvedAddress.id!!
                                        // The listener is registered under a key unique to this
                                        // key and address before the AQI request starts. This lets
                                        // the response be matched back to this check.
                                        val callbackKey = "$key#$addressId"
                                        val aqiCallback =
                                            AqiDetailCallback(callbackKey, key, weatherEntity, onWarningChecked)
                                        WarningNotifier.listenersByKey.put(callbackKey, aqiCallback)
                                        AirQualityModules.getInstance().getAQIDetailByLocationId(
                                            resolvedAddress.latitude,
                                            resolvedAddress.longitude,
                                            weatherEntity.offsetMillis,
                                            if (AirQualityModules.getInstance().isEnableTestMode()) {
                                                // The test-data model is built only in AQI test
                                                // mode. Otherwise null is passed.
                                                AirQualityTestData.Model(
                                                    resolvedAddress.addressName,
                                                    resolvedAddress.city,
                                                    resolvedAddress.shortName,
                                                    resolvedAddress.country,
                                                    resolvedAddress.latitude,
                                                    resolvedAddress.longitude
                                                )
                                            } else {
                                                null
                                            },
                                            aqiCallback
                                        )
                                    } else {
                                        val defaultMessage =
                                            Throwable("Bad Weather Warning: Air Quality is turn off")
                                        Log.e("WeatherWarningHelper", defaultMessage.message ?: "")
                                        // When isRequestDone returns false, nothing in this block
                                        // resumes the continuation. The step then ends only at the
                                        // WarningCheckTimeoutMs bound, followed by cancelRequests.
                                        if (WarningNotifier.isRequestDone(key)) {
                                            WarningNotifier.checkWarnings(
                                                key,
                                                null,
                                                weatherEntity,
                                                onWarningChecked
                                            )
                                        }
                                    }
                                    AppPreferences.getInstance().preferencesHelper?.putLong(
                                        System.currentTimeMillis(),
                                        "PREF_LAST_TIME_CHECK_WEATHER_WARNING"
                                    )
                                }
                            }
                            // Cancellation, including the timeout, cancels any pending
                            // WarningNotifier requests for this key.
                            continuation.invokeOnCancellation {
                                WarningNotifier.cancelRequests(key)
                            }
                        }
                        true
                    }
                    if (warningHandled != true) {
                        Log.e(
                            "WeatherWarning",
                            "WeatherWarningWorker warning timeout for address=${resolvedAddress.addressName}"
                        )
                        WarningNotifier.cancelRequests(key)
                    }
                }
            }

        } catch (e: Exception) {
            AppLogger.e(e)
        } finally {
            // This step is skipped when WorkManager stopped the worker, or when the reschedule
            // duty passed to a handed-off request. Both the timestamp and the periodic schedule
            // are written only while warnings are still enabled.
            if (!isStopped && shouldReschedule) {
                val isNotificationEnabled =
                    AppPreferences.getInstance().getPreferencesHelper(applicationContext).isBadWeatherWarningEnabled()
                if (isNotificationEnabled) {
                    preferencesHelper.putLong(
                        System.currentTimeMillis(),
                        "PREF_LAST_TIME_CHECK_WEATHER_WARNING"
                    )
                    // The next checks come from the periodic schedule, set up here if missing.
                    WarningScheduler.schedulePeriodic(applicationContext)
                }
            }
            // In the finally block, so weather is refreshed after success, a caught exception or a
            // hand-off.
            AppHelper.refreshWeather(applicationContext, false, null)
        }

        return Result.success()
    }

    /**
     * Drops the addresses already processed and skips those with a null id. For example, ids [10,
     * 11, null, 13] with startIndex 1 give [11, 13]. Under WorkManager's APPEND_OR_REPLACE, the
     * request is appended after pending work of the same unique name, or replaces a chain that
     * failed or was cancelled. Returns whether anything was enqueued.
     */
    fun enqueueWeatherWarning(
        startIndex: Int,
        addresses: List<Address>,
        shouldReschedule: Boolean
    ): Boolean {
        val remainingIds = addresses.drop(startIndex)
            .mapNotNull { address -> address.id }
            .toLongArray()
        if (remainingIds.isEmpty()) return false
        WarningScheduler.enqueueWarningWork(
            applicationContext,
            WarningRequest(shouldReschedule, remainingIds),
            ExistingWorkPolicy.APPEND_OR_REPLACE
        )
        return true
    }

    companion object {
        /**
         * The budget is checked only between addresses. One address can take up to 35 + 90 + 180 =
         * 305 s, so a run may last about 785 s before it hands off.
         */
        private const val BAD_WEATHER_WARNING_JOB_MAX_RUNTIME_MS = 480_000L
        private const val AddressResolveTimeoutMs = 35_000L
        private const val WeatherLoadTimeoutMs = 90_000L
        private const val WarningCheckTimeoutMs = 180_000L

        /**
         * For example, token "abc" with id 7 gives "abc#7". A null token gives
         * "legacy_7_<elapsed>#7", which differs on each call, so null-token keys are never shared
         * between addresses or runs.
         */
        fun buildWarningKey(
            addressIdId: Long,
            requestToken: String?,
        ): String {
            val callbackToken = requestToken
                ?: "legacy_${addressIdId}_${SystemClock.elapsedRealtime()}"
            return "$callbackToken#$addressIdId"
        }
    }

    /**
     * A fix resolves with a clone of the address carrying the new latitude and longitude. A
     * failure or a permission request resolves with the unchanged address, so the address is still
     * checked.
     */
    private inner class LocationCallback(
        private val continuation: CancellableContinuation<Address?>,
        private val address: Address
    ) :
        AbsDetectLocation.LocationChangedListener() {
        // Guards against resuming the continuation more than once
        private var fired = false
        override fun onReceivedLocation(location: Location) {
            if (fired) return
            fired = true
            val updatedAddress = address.clone().apply {
                latitude = location.latitude
                longitude = location.longitude
            }
            if (continuation.isActive) {
                continuation.resume(updatedAddress)
            }
        }

        override fun onFailing(errorType: Int) {
            if (fired) return
            fired = true
            if (continuation.isActive) {
                continuation.resume(address)
            }
        }

        override fun onRequestLocationPermission() {
            if (fired) return
            fired = true
            if (continuation.isActive) {
                continuation.resume(address)
            }
        }
    }

    private inner class WeatherCallback(private val continuation: CancellableContinuation<WeatherEntity?>) :
        BaseWeatherCallback() {
        // Guards against resuming the continuation more than once
        private var fired = false
        /**
         * Resumes with the entity whatever isSuccessful says. A failed load that passes null
         * therefore counts the same as a timeout.
         */
        override fun onGetWeatherOnline(
            isSuccessful: Boolean,
            entity: WeatherEntity?,
            isRefresh: Boolean
        ) {
            if (fired) return
            fired = true
            if (continuation.isActive) {
                continuation.resume(entity)
            }
        }
    }
}
