/*
 * Clicks on the launcher widgets' daily list, hourly list, refresh and warning, logged under the
 * widget screen.
 */
package app.events

/**
 * Clicks on the launcher widgets.
 */
enum class WidgetType2(
    override var eventName: String,
    override var screenName: String = "widget",
    override val popupName: String = ""
) : MoreEventType {
    WIDGET_LIST_DAILY("listDaily"),
    WIDGET_LIST_HOURLY("listHourly"),
    WIDGET_REFRESH("refresh"),
    WIDGET_WARNING("warning")
}
