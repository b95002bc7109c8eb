/*
 * A fused-location callback that stops after one result: it cancels the stage timeout, unregisters
 * itself and clears the helper's reference before handing the result on. expectedSession ties the
 * result to the request that started this stage, and previousReason carries the failure text of
 * earlier stages forward.
 */
package app.weather2

import android.os.SystemClock
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import java.util.UUID

/**
 * Stage [2] of LocationProviderHelper: the first update ends the updates and its 10 s timeout and
 * is delivered; an update without a location goes on to the last known location [3].
 */
class LocationUpdateCallback(
    val startTimeMs: Long,
    val helper: LocationProviderHelper,
    val expectedSession: UUID,
    val previousReason: String
) : LocationCallback() {

    override fun onLocationResult(result: LocationResult) {
        // Measured on the elapsedRealtime clock, so startTimeMs must come from that same clock.
        val elapsedMs = SystemClock.elapsedRealtime() - startTimeMs
        // Cancelled first so the stage timeout cannot also fire for this result.
        helper.handler.removeCallbacks(helper.timeoutRunnable)
        helper.fusedClient.removeLocationUpdates(this)
        helper.updateCallback = null
        val location = result.lastLocation
        if (location != null) {
            helper.deliverResult(expectedSession, location, null)
            // Logged after delivery, with stage number 2 and true for a found location.
            LocationProviderHelper.logLocationResult(elapsedMs, 2, true)
        } else {
            // The reason grows stage by stage: the earlier text plus "[2] Success but location
            // NULL! -" goes on to stage [3].
            helper.requestLastLocation(expectedSession, "$previousReason [2] Success but location NULL! -")
            LocationProviderHelper.logLocationResult(elapsedMs, 2, false)
        }
    }
}
