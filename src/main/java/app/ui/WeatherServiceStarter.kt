/*
 * A Runnable whose work depends on kind. Kind 0 dispatches a tracker's pending entry again, and
 * kinds other than 0 and 1 start WeatherNewsService as a foreground service from a context.
 */
package app.ui

import androidx.core.content.ContextCompat
import android.app.Activity
import android.content.Context
import android.content.Intent
import app.home.HomeFragment
import app.toasts.AppLogger
import com.obralix.weather.services.WeatherNewsService

/**
 * The expected type of target depends on kind. A mismatch throws ClassCastException at the cast,
 * and for the service case that cast is outside the try.
 */
class WeatherServiceStarter(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val tracker = target as ViewVisibilityTracker
                // A null pending entry means there is nothing to dispatch.
                tracker.pendingEntry?.let { tracker.dispatchVisibility(it) }
            }
            1 -> {
                target as HomeFragment
                target.mainActivity
            }
            else -> {
                val context = target as Context
                try {
                    val serviceIntent = Intent(context, WeatherNewsService::class.java)
                    serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Stops early, without starting the service, when the activity is finishing or
                    // already destroyed.
                    if (context is Activity
                        && (context.isFinishing || context.isDestroyed)
                    ) {
                        AppLogger.log("Activity is finishing")
                        return
                    }

                    try {
                        // ContextCompat calls startForegroundService on API 26 and later and
                        // startService on older versions. Failures here are only logged, so they
                        // never reach the outer catch.
                        ContextCompat.startForegroundService(context, serviceIntent)
                    } catch (ex: Exception) {
                        AppLogger.log("Failed to start foreground service: ${ex.message}")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
