package app.weather2

import android.os.SystemClock
import app.weather.utils.CityUtils
import com.google.android.gms.tasks.OnFailureListener
import java.util.UUID

/**
 * Failure listener for the last-known-location request; delivers a failed result.
 */
class CurrentLocationFailureListener(
    val startTimeMs: Long,
    val helper: LocationProviderHelper,
    val expectedSession: UUID,
    val fallbackReason: String
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        val elapsedMs = SystemClock.elapsedRealtime() - startTimeMs
        val failureReason = CityUtils.getLastSegment(exception.message)
        // Keeps the earlier stage's text. For example: "[2] Request updates but timeout! -  [3]
        // <reason>".
        val reason = "$fallbackReason [3] $failureReason"

        // Deliver null → session check in deliverResult prevents duplicates
        helper.deliverResult(expectedSession, null, reason)
        LocationProviderHelper.logLocationResult(elapsedMs, 3, false)
    }

}
