/*
 * Wraps AppWidgetManager.requestPinAppWidget for API 26 and later, passing no extra configuration.
 */
package app.widget2

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Asks the launcher to pin a widget of the given provider. The success callback, when given, is
 * sent by the launcher once the widget is placed.
 */
object PinWidgetHelper {
    @RequiresApi(Build.VERSION_CODES.O)
    fun requestPin(
        widgetManager: AppWidgetManager,
        provider: ComponentName,
        successCallback: PendingIntent?
    ): Boolean {
        // Returns false when the launcher cannot pin widgets; true only means the request was
        // made, not that the user placed the widget.
        return widgetManager.requestPinAppWidget(provider, null, successCallback)
    }
}
