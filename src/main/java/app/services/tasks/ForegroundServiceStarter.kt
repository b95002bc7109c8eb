package app.services.tasks

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import app.toasts.AppLogger
import app.widget2.WidgetHelper
import app.widget2.WidgetUtils

/**
 * Starts the given service in the foreground. It skips the start when the context is an Activity
 * that is finishing or destroyed.
 */
class ForegroundServiceStarter(
    val context: Context,
    val intent: Intent,
    val widgetId: Int
) : Runnable {

    override fun run() {
        try {
            if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                AppLogger.logMessage("Activity is finishing")
            } else {
                try {
                    // Start failures are logged and swallowed here, so the outer widget cleanup
                    // runs only if the Activity check or logging throws.
                    ContextCompat.startForegroundService(context, intent)
                } catch (e: Exception) {
                    AppLogger.logMessage("Failed to start foreground service: ${e.message}")
                }
            }
        } catch (e: Exception) {
            AppLogger.logError(e)
            WidgetHelper.pendingUpdates.remove(widgetId.toString())
            WidgetUtils.refreshWidgetId(context, widgetId)
        }
    }
}
