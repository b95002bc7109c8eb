/*
 * Click events of the notification settings screen: On and Off pairs for the daily, ongoing and
 * tomorrow notification switches, plus itemLayout for the item layout entry, all under the
 * notification screen.
 */
package app.events

/**
 * Switches and items of the notification settings screen.
 */
enum class NotificationEvent(
    override var eventName: String,
    override var screenName: String = "notification",
    override val popupName: String = ""
) : MoreEventType {
    NOTIFICATION_DAILY_NOTIFICATION_ON("dailyNotificationOn"),
    NOTIFICATION_DAILY_NOTIFICATION_OFF("dailyNotificationOff"),
    NOTIFICATION_ITEM_LAYOUT("itemLayout"),
    NOTIFICATION_ONGOING_ON("ongoingOn"),
    NOTIFICATION_ONGOING_OFF("ongoingOff"),
    NOTIFICATION_TOMORROW_ON("tomorrowOn"),
    NOTIFICATION_TOMORROW_OFF("tomorrowOff")
}
