/*
 * The single click event of the search location screen: picking a suggestion.
 */
package app.events

/**
 * Clicks on the search location screen.
 */
enum class SearchEvent(
    override var eventName: String,
    override var screenName: String = "searchLocation",
    override val popupName: String = ""
) : MoreEventType {
    SEARCH_LOCATION_SUGGESTION("suggestion")
}
