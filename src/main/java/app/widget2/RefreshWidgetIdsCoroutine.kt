/*
 * Sends update broadcasts for the requested widget ids, grouped by the widget class owning each
 * id, and removes handled ids from the list passed in. For ids [3, 7, 9] where one class owns 7
 * and 9, that class gets one broadcast for both and the list shrinks to [3]. The loop stops once
 * the list is empty.
 */
package app.widget2

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context

class RefreshWidgetIdsCoroutine(
    private val context: Context,
    private val appContext: Context,
    private val widgetIds: java.util.ArrayList<Int>
) {
    fun execute() {
        for (widgetClass in WidgetUtils.allWidgetClasses) {
            val mAppWidgetManager = AppWidgetManager.getInstance(context)
            val mComponentName = ComponentName(context, widgetClass)
            val widgetIdsInDevice = mAppWidgetManager.getAppWidgetIds(mComponentName)!!
            if (widgetIdsInDevice.isEmpty())
                continue
            val widgetIdsNeedToUpdate = widgetIds.intersect(widgetIdsInDevice.toList())
            if (widgetIdsNeedToUpdate.isNotEmpty()) {
                WidgetUtils.sendUpdateBroadcast(appContext, widgetIdsNeedToUpdate.toIntArray(), widgetClass)
                widgetIds.removeAll(widgetIdsNeedToUpdate)
            }
            if (widgetIds.isEmpty())
                break
        }
    }
}
