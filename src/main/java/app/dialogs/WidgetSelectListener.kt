/*
 * Turns actions in the home widget view into tracked clicks on WidgetDialog, naming each by its
 * action and the remote homeWidgetsType. Adding a widget or asking for more also closes the
 * dialog, while a swipe keeps it open.
 */
package app.dialogs

import app.events.WidgetEvent
import app.news.RemoteConfigManager
import app.widget2.WidgetUtils
import com.obralix.weather.ui.home.sub_view.HomeWidgetView

class WidgetSelectListener(private val widgetDialog: WidgetDialog) : HomeWidgetView.Listener {
    override fun onSwipeWidget() {
        val event = WidgetEvent.SWIPE_WIDGET
        val eventName = "swipeWidget_${RemoteConfigManager.getInstance().homeWidgetsType}"
        // eventName is written onto the shared enum constant, so it holds the latest name until
        // the next write.
        event.eventName = eventName
        widgetDialog.trackButtonClick(eventName)
    }

    override fun onAddWidget(widgetClass: Class<*>) {
        val event = WidgetEvent.ADD_WIDGET
        val widgetName = WidgetUtils.getWidgetKey(widgetClass)
        val remoteConfig = RemoteConfigManager.getInstance()
        // For a widget key clock and type b, this gives addWidget_clock_b.
        val eventName = "addWidget_${widgetName}_${remoteConfig.homeWidgetsType}"
        event.eventName = eventName
        widgetDialog.trackButtonClick(eventName)
        widgetDialog.dialog?.dismiss()
    }

    override fun onMoreWidgets() {
        val remoteConfig = RemoteConfigManager.getInstance()
        val widget = remoteConfig.homeWidgetsType
        val event = WidgetEvent.MORE_WIDGET
        val eventName = "moreWidgets_$widget"
        event.eventName = eventName
        widgetDialog.trackButtonClick(eventName)
        widgetDialog.dialog?.dismiss()
    }
}
