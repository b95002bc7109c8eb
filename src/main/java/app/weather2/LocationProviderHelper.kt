package app.weather2

import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.os.WorkSource
import api.callback.ResultCallback
import app.toasts.AppLogger
import app.toasts.PrefsHelper
import app.weather.utils.CityUtils
import app.weather.utils.EventLogger
import app.weather.utils.LogEventTask
import com.google.android.gms.internal.location.zzbi
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.tasks.CancellationTokenSource
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import text.TextBuilders

/**
 * Wraps Google Play Services FusedLocationProviderClient.
 *
 * Delivers ONE deduplicated result per requestCurrentLocation() call.
 */
class LocationProviderHelper(context: Context) {

    val tag: String = LocationProviderHelper::class.java.simpleName
    val fusedClient: zzbi = zzbi(context)
    var callback: ResultCallback? = null
    val scope: CoroutineContext =
        Dispatchers.Main + CoroutineExceptionHandler { _, exception ->
            AppLogger.w(exception)
            callback?.onFailure("LPH_" + CityUtils.getLastSegment(exception.message))
        }
    val handler = Handler(Looper.getMainLooper())
    val timeoutRunnable = ActionRunnable(this, 0)
    var updateCallback: LocationUpdateCallback? = null

    var cancellationSource: CancellationTokenSource? = null
    var session: UUID? = null

    /**
     * Each call opens a new session, so results from older sessions are dropped in deliverResult.
     * The order of stages is: current location [1], then updates [2] with a 10 s timeout, then
     * last known location [3].
     */
    fun requestCurrentLocation() {
        val currentSession = UUID.randomUUID()
        session = currentSession
        val startTimeMs = SystemClock.elapsedRealtime()

        T2.E_2.b(100)
        O8.C.e(0)
        val currentLocationRequest =
            T2.d_2(10000L, 0, 100, 10000L, false, 0, WorkSource(null), null)
        val cancelSource = CancellationTokenSource()
        cancellationSource = cancelSource
        val location =
            fusedClient.getCurrentLocation(currentLocationRequest, cancelSource.token)

        location.e(
            AirQualityTestMode(
                LocationFetchFunction(
                    startTimeMs,
                    this,
                    currentSession
                )
            )
        )
            .s(
                LocationFailureListener(
                    startTimeMs,
                    this,
                    currentSession
                )
            )
    }

    fun requestLastLocation(uuid: UUID, str: String) {
        val startTimeMs = SystemClock.elapsedRealtime()
        val task = fusedClient.lastLocation
        val listener = LastLocationFunction(startTimeMs, this, uuid)
        task.e(LastLocationSuccessListener(listener))
            .s(
                CurrentLocationFailureListener(
                    startTimeMs,
                    this,
                    uuid,
                    str
                )
            )
    }

    /**
     * Requests updates every 1000 ms. The timeout is removed before posting, so only one is
     * pending.
     */
    fun requestLocationUpdates(uuid: UUID, str: String) {
        val startTimeMs = SystemClock.elapsedRealtime()
        val callback = LocationUpdateCallback(startTimeMs, this, uuid, str)
        updateCallback = callback

        T2.E_2.b(100)
        O8.C.e(0)
        val build = LocationRequest(
            100,
            1000L,
            1000L,
            Math.max(0L, 1000L),
            Long.MAX_VALUE,
            10000L,
            Int.MAX_VALUE,
            0.0f,
            true,
            1000L,
            0,
            0,
            false,
            WorkSource(null),
            null
        )

        val looper = Looper.getMainLooper()
        fusedClient.requestLocationUpdates(build, callback, looper)

        handler.removeCallbacks(timeoutRunnable)
        handler.postDelayed(timeoutRunnable, 10000L)
    }

    /**
     * The first delivery for the current session wins. The session is cleared before the result is
     * handled, so later stages for it return early.
     */
    fun deliverResult(uuid: UUID, location: Location?, str: String?) {
        val oneLine: String? = session?.toString() ?: "NULL"
        AppLogger.i("$tag \ndeliverResult session = $uuid, mSession = $oneLine")

        if (session != uuid) {
            return
        }
        session = null

        // Runs on Main. An exception here reaches the handler, which reports it to callback as
        // "LPH_<reason>".
        GlobalScope.launch(scope) {
            if (location != null) {
                AppLogger.d(
                    "$tag \nCurrent location is: lat: ${location.latitude} - long: ${location.longitude}"
                )
                val resultCallback = this@LocationProviderHelper.callback
                if (resultCallback != null) {
                    val helper = resultCallback.owner as DetectLocationHelper
                    helper.handler.removeCallbacks(helper.timeoutRunnable)
                    helper.lastLocation = location
                    // Saved as "lat-lng", which detectCurrentLocation parses when GPS is off.
                    PrefsHelper.putString(
                        helper.context, "last_location_detected",
                        location.latitude.toString() + "-" + location.longitude
                    )
                    helper.resolveLocation()
                }
            } else {
                AppLogger.w("$tag \nDetect current location failed")
                val resultCallback2 = this@LocationProviderHelper.callback
                if (resultCallback2 != null) {
                    resultCallback2.onFailure("LPH_" + (str ?: "location = NULL"))
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun logLocationResult(durationMs: Long, provider: Int, success: Boolean) {
            // Seconds rounded to the nearest whole number. For example, 2500 ms gives 3 and 10000
            // ms gives 10.
            val endTime = Math.round(durationMs / 1000.0f)
            val result = TextBuilders.wrapped(provider, "[", "]")
                .append(if (success) " success in " else " failed in ")
                .append(endTime)
                .append("s")
                .toString()
            GlobalScope.launch(
                Dispatchers.IO + EventLogger,
                block = LogEventTask("get_location_time", result, null)
            )
        }
    }
}
