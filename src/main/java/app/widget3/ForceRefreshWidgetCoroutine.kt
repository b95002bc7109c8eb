/*
 * Requests a forced data refresh for one widget and then asks its provider to redraw it. When the
 * stored address resolves, the widget id is recorded in WidgetHelper.pendingUpdates and
 * WidgetDataService.update is called with true as its last argument. The update broadcast is sent
 * even when no address resolves.
 */
package app.widget3

import android.content.Context
import app.widget2.WidgetHelper
import app.widget2.WidgetUtils
import com.obralix.weather.services.WidgetDataService

class ForceRefreshWidgetCoroutine(
    private val widgetHelper: AbstractWidgetProvider,
    private val context: Context,
    private val appWidgetId: Int
) {
    operator fun invoke() {
        val address = AbstractWidgetProvider.resolveAddress(widgetHelper,
            context,
            AbstractWidgetProvider.loadWidgetAddress(widgetHelper, context, appWidgetId)
        )

        address?.let {
            val isUpdating = WidgetHelper.pendingUpdates.contains(appWidgetId.toString())
            if (!isUpdating) {
                WidgetHelper.pendingUpdates.add(appWidgetId.toString())
            }

            WidgetDataService.update(
                appWidgetId,
                address.id!!,
                context,
                true
            )
        }

        WidgetUtils.sendUpdateBroadcast(
            context,
            intArrayOf(appWidgetId),
            widgetHelper.getWidgetClass()
        )
    }
}
