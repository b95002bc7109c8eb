/*
 * The swipe, add and more-widgets actions of the home widget list, logged under homeNow.
 */
package app.events

/**
 * Clicks on the home widget list; the event names get the widget type when logged.
 */
enum class WidgetEvent(
    override var eventName: String,
    override var screenName: String = "homeNow",
    override val popupName: String = ""
) : MoreEventType {
    SWIPE_WIDGET("swipeWidget"),
    ADD_WIDGET("addWidget"),
    MORE_WIDGET("moreWidgets")
}
