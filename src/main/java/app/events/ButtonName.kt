/*
 * Names weather alert popup button events on the navigation screen; only the positive button has a
 * constant.
 */
package app.events

/**
 * Buttons of the weather alert popup.
 */
enum class ButtonName(
    override var eventName: String,
    override var screenName: String = "navigation",
    override val popupName: String = "weatherAlert"
) : MoreEventType {
    WEATHER_ALERT_POSITIVE("positive")
}
