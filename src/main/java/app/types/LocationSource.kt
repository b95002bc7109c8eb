/*
 * Maps the two switch states to the event name MoreEventType reports; both states share one screen
 * name by default and have an empty popup name.
 */
package app.types

import app.events.MoreEventType

/**
 * The weather warning switch on the bad weather warning notification screen.
 */
enum class LocationSource(
    override var eventName: String,
    override var screenName: String = "notificationBadWeatherWarning",
    override val popupName: String = ""
) : MoreEventType {
    ON("on"),
    OFF("off")
}
