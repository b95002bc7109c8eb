package app.events

/**
 * A popup shown over a screen. Equal names make equal events, so an activity can look a shown
 * popup up and remove it again when it is dismissed.
 */
data class PopupViewEvent(val screenName: String, val popupName: String)
