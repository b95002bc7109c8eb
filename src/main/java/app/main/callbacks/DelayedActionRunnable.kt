/*
 * Runs one deferred action chosen by type. Type 0 hands a WarningType to the home fragment, and
 * any other type starts data as a foreground service intent. data must match the type, because
 * both branches cast it without a check.
 */
package app.main.callbacks

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import app.toasts.AppLogger
import com.obralix.weather.helper.weatherwarning.WarningType
import com.obralix.weather.ui.main.MainActivity

internal class DelayedActionRunnable(
    private val context: Context,
    private val data: Any,
    private val type: Int
) : Runnable {
    override fun run() {
        // 0: pass a weather warning to the home screen, otherwise start the given service intent
        when (type) {
            0 -> {
                // Type 0 requires context to be the MainActivity; the call is skipped when
                // homeFragment is null.
                val activity = context as MainActivity
                activity.homeFragment?.onWeatherEvent(data as WarningType)
            }

            else -> {
                val intent = data as Intent
                try {
                    // Only an Activity context is checked; a finishing or destroyed activity skips
                    // the start.
                    if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                        AppLogger.warn("Activity is finishing")
                        return
                    }

                    // Start service based on system version
                    try {
                        // A failed start is logged as a warning and not rethrown. The outer catch
                        // logs anything else raised in this branch.
                        ContextCompat.startForegroundService(context, intent)
                    } catch (e: Exception) {
                        AppLogger.warn("Failed to start foreground service: ${e.message}")
                    }
                } catch (e: Exception) {
                    AppLogger.exception(e)
                }
            }
        }
    }
}
