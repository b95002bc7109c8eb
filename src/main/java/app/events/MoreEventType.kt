/*
 * The shared type of the click-event enums, so that one tracker accepts events from any screen.
 */
package app.events

/**
 * An analytics click event: the screen it happens on, the name of the button and the popup the
 * button sits in (empty when none). ButtonClickTracker logs it as a click event.
 *
 * The screen and event names can be rewritten before logging, e.g. with the current home page or
 * the widget type.
 */
interface MoreEventType {
    /**
     * These are var so the names can be rewritten. On an enum constant, a rewrite stays for every
     * later use of that constant.
     */
    var screenName: String
    var eventName: String
    val popupName: String
}
