/*
 * Reports through a callback whether any of the app's widget classes has at least one widget
 * placed. The lookup runs on the thread that calls execute; only the callback moves to the main
 * thread. invoke lets the object serve as a suspend coroutine block.
 */
package app.widget2

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HasWidgetOnHomeScreenCoroutine(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val callback: (Boolean) -> Unit
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs as the coroutine block launched by WidgetUtils.refreshWidgetsWithCallback.
     */
    override suspend fun invoke(scope: CoroutineScope) = execute()

    fun execute() {
        // any stops at the first widget class that has ids.
        val isAdded = WidgetUtils.allWidgetClasses.any { widgetClass ->
            val mAppWidgetManager = AppWidgetManager.getInstance(context)
            val mComponentName = ComponentName(context, widgetClass)
            val ids = mAppWidgetManager.getAppWidgetIds(mComponentName)!!
            ids.isNotEmpty()
        }
        // The result is delivered on the main thread
        coroutineScope.launch(Dispatchers.Main) {
            callback(isAdded)
        }
    }
}
