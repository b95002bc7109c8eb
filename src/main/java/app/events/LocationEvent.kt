/*
 * Click events of the manage location screen, for reordering locations and for setting the home
 * location, logged with no popup.
 */
package app.events

/**
 * Clicks on the manage location screen.
 */
enum class LocationEvent(
    override var eventName: String,
    override var screenName: String = "manageLocation",
    override val popupName: String = ""
) : MoreEventType {
    MANAGE_LOCATION_CHANGE_ORDER("changeOrder"),
    MANAGE_LOCATION_SET_HOME_LOCATION("setHomeLocation")
}
