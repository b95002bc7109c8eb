/*
 * Runs one location request as a chain of fused-provider stages tied to a session UUID, and hands
 * the accepted result back to the owning DetectLocationHelper. requestCurrentLocation starts a
 * session. A failure of the first stage leads to requestLocationUpdates, whose 10 s timeout leads
 * to requestLastLocation, and a failure there delivers null through deliverResult. deliverResult
 * accepts only the current session and then clears it, so results from stale requests or from
 * later stages of the same request are dropped. Stage timings are reported through
 * logLocationResult.
 */
package app.weather2

import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.toasts.AppLogger
import app.toasts.PrefsHelper
import app.weather.utils.CityUtils
import app.weather.utils.CoroutineScopes
import app.weather.utils.PushEventCoroutine
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.tasks.CancellationTokenSource
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Wraps Google Play Services FusedLocationProviderClient.
 *
 * Delivers ONE deduplicated result per requestCurrentLocation() call.
 */
class LocationProviderHelper(context: Context) {

    @JvmField
    val tag: String = LocationProviderHelper::class.java.simpleName
    val fusedClient: FusedLocationProviderClient = FusedLocationProviderClient(context)
    var callback: LocationResultCallback? = null
    /**
     * Coroutines launched in deliverResult run on the main thread; an uncaught exception there is
     * logged and reported to callback as an "LPH_"-prefixed failure.
     */
    val scope: CoroutineContext =
        Dispatchers.Main + CoroutineExceptionHandler { _, exception ->
            AppLogger.w(exception)
            callback?.onFailure("LPH_" + CityUtils.getLastSegment(exception.message))
        }
    val handler = Handler(Looper.getMainLooper())
    /**
     * ActionRunnable kind 0: when it runs, it removes the updates request and falls back to the
     * last known location if the session is still open.
     */
    val timeoutRunnable = ActionRunnable(this, 0)
    /**
     * Kept so the timeout can remove the updates request; null before any updates request and
     * after the timeout.
     */
    var updateCallback: LocationUpdateCallback? = null

    var cancellationSource: CancellationTokenSource? = null
    /**
     * UUID of the request still waiting for a result; deliverResult sets it to null once it
     * accepts one.
     */
    var session: UUID? = null

    /**
     * Each call opens a new session, so results from older sessions are dropped in deliverResult.
     * The order of stages is: current location [1], then updates [2] with a 10 s timeout, then
     * last known location [3]. Play services location 17 has no one-shot current-location request,
     * so stage [1] asks for its current fix, the last location it knows.
     */
    fun requestCurrentLocation() {
        // Replacing the session makes any pending result of an earlier call fail the check in
        // deliverResult.
        val currentSession = UUID.randomUUID()
        session = currentSession
        val startTimeMs = SystemClock.elapsedRealtime()

        val cancelSource = CancellationTokenSource()
        cancellationSource = cancelSource
        val location =
            fusedClient.lastLocation

        // AirQualityTestMode forwards the success value to LocationFetchFunction.invoke.
        location.addOnSuccessListener(
            AirQualityTestMode(
                LocationFetchFunction(
                    startTimeMs,
                    this,
                    currentSession
                )
            )
        )
            .addOnFailureListener(
                LocationFailureListener(
                    startTimeMs,
                    this,
                    currentSession
                )
            )
    }

    /**
     * Stage [3], started by the updates timeout with the uuid of the session it served.
     */
    fun requestLastLocation(uuid: UUID, previousReason: String) {
        val startTimeMs = SystemClock.elapsedRealtime()
        val task = fusedClient.lastLocation
        val listener = LastLocationFunction(startTimeMs, this, uuid)
        // SuccessErrorHandler wraps the success handler; a failure goes to
        // CurrentLocationFailureListener, which delivers null with previousReason, "[3]" and the
        // error text.
        task.addOnSuccessListener(SuccessErrorHandler(listener))
            .addOnFailureListener(
                CurrentLocationFailureListener(
                    startTimeMs,
                    this,
                    uuid,
                    previousReason
                )
            )
    }

    /**
     * Stage [2], started when stage [1] fails.
     */
    fun requestLocationUpdates(uuid: UUID, previousReason: String) {
        val startTimeMs = SystemClock.elapsedRealtime()
        val callback = LocationUpdateCallback(startTimeMs, this, uuid, previousReason)
        updateCallback = callback

        // Priority 100 is PRIORITY_HIGH_ACCURACY; updates are asked for every 1000 ms, and max(0,
        // 1000) leaves the maximum wait at 1000 ms.
        val build = LocationRequest.create()
            .setPriority(100)
            .setInterval(1000L)
            .setFastestInterval(1000L)
            .setMaxWaitTime(Math.max(0L, 1000L))

        val looper = Looper.getMainLooper()
        fusedClient.requestLocationUpdates(build, callback, looper)

        // deliverResult does not cancel this timeout, so it still fires after a delivered update
        // and then removes the updates request.
        handler.removeCallbacks(timeoutRunnable)
        handler.postDelayed(timeoutRunnable, 10000L)
    }

    fun deliverResult(uuid: UUID, location: Location?, failureReason: String?) {
        // "NULL" is logged when no session is open.
        val oneLine: String? = session?.toString() ?: "NULL"
        AppLogger.i("$tag \ndeliverResult session = $uuid, mSession = $oneLine")

        // Only the first result for the current session passes: an update delivered at 4 s clears
        // the session, so the timeout at 10 s adds no last-location result.
        if (session != uuid) {
            return
        }
        session = null

        GlobalScope.launch(scope) {
            if (location != null) {
                AppLogger.d(
                    "$tag \nCurrent location is: lat: ${location.latitude} - long: ${location.longitude}"
                )
                val resultCallback = this@LocationProviderHelper.callback
                if (resultCallback != null) {
                    // The owner is cast to DetectLocationHelper. Its 25 s timeout is cancelled,
                    // and the location is cached and saved as "latitude-longitude", the form
                    // detectCurrentLocation reads back when GPS is off.
                    val helper = resultCallback.owner as DetectLocationHelper
                    helper.handler.removeCallbacks(helper.timeoutRunnable)
                    helper.lastLocation = location
                    PrefsHelper.putString(
                        helper.context, "last_location_detected",
                        location.latitude.toString() + "-" + location.longitude
                    )
                    helper.resolveLocation()
                }
            } else {
                AppLogger.w("$tag \nDetect current location failed")
                val resultCallback = this@LocationProviderHelper.callback
                if (resultCallback != null) {
                    // Without a location, the callback gets an "LPH_" reason made from the stage's
                    // reason or from "location = NULL".
                    resultCallback.onFailure("LPH_" + (failureReason ?: "location = NULL"))
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun logLocationResult(durationMs: Long, provider: Int, success: Boolean) {
            // Milliseconds are rounded to whole seconds: 10000 gives "[2] failed in 10s", and 1499
            // gives "[1] success in 1s".
            val endTime = Math.round(durationMs / 1000.0f)
            val result = StringBuilder("[").append(provider).append("]")
                .append(if (success) " success in " else " failed in ")
                .append(endTime)
                .append("s")
                .toString()
            // The text is sent as a get_location_time event on the main context.
            GlobalScope.launch(
                CoroutineScopes.mainContext,
                block = PushEventCoroutine("get_location_time", result, null) as suspend CoroutineScope.() -> Unit
            )
        }
    }
}
