/*
 * Names the language popup's Done and Cancel events on the navigation screen. The popup name is
 * the same for both.
 */
package app.events

/**
 * Clicks in the language popup of the navigation menu.
 */
enum class ChartEvent(
    override var eventName: String,
    override var screenName: String = "navigation",
    override val popupName: String = "language"
) : MoreEventType {
    LANGUAGE_DONE("done"),
    LANGUAGE_CANCEL("cancel")
}
