package app.services.tasks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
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
                    // Start failures are logged here and the pending widget update is cleared
                    // and the widget refreshed, as the outer handler does for other failures. The
                    // address counts as just updated, so that redraw does not retry at once.
                    ContextCompat.startForegroundService(context, intent)
                } catch (e: Exception) {
                    AppLogger.logMessage("Failed to start foreground service: ${e.message}")
                    WidgetHelper.addressIdCache[intent.getLongExtra("extra_address_id", -1L)] = SystemClock.elapsedRealtime()
                    WidgetHelper.pendingUpdates.remove(widgetId.toString())
                    WidgetUtils.refreshWidgetId(context, widgetId)
                }
            }
        } catch (e: Exception) {
            AppLogger.logError(e)
            WidgetHelper.pendingUpdates.remove(widgetId.toString())
            WidgetUtils.refreshWidgetId(context, widgetId)
        }
    }
}
