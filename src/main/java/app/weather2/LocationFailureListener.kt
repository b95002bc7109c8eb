package app.weather2

import android.os.SystemClock
import app.weather.utils.CityUtils
import com.google.android.gms.tasks.OnFailureListener
import java.util.UUID
import strings.StringConcat

class LocationFailureListener(
    val _startTime : Long,
    val _locationHelper: LocationProviderHelper,
    val _uuid: UUID
) : OnFailureListener {

    /**
     * The current-location request failed. Stage 2 (location updates) is tried under the same
     * session, and a stage 1 failure is logged.
     */
    override fun onFailure(exception: Exception) {
        val elapsedMs = SystemClock.elapsedRealtime() - _startTime
        val reason: String = CityUtils.getLastSegment(exception.message)
        val failureReason: String = StringConcat.concat("[1] ", reason, " -")
        _locationHelper.requestLocationUpdates(_uuid, failureReason)
        LocationProviderHelper.logLocationResult(elapsedMs, 1, false)
    }
}
