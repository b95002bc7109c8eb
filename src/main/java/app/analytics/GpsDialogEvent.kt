package app.analytics

import app.events.MoreEventType

/**
 * Clicks in the popup that asks to turn on location (GPS).
 */
enum class GpsDialogEvent(
    override var eventName: String,
    override var screenName: String = "homeNow",
    override val popupName: String = "enableGps"
) : MoreEventType {
    ENABLE_GPS_DIALOG_YES("yes"),
    ENABLE_GPS_DIALOG_CANCEL("cancel"),
    ENABLE_GPS_DIALOG_NEVER_ASK_AGAIN_CHECK("neverAskAgainCheck"),
    ENABLE_GPS_DIALOG_NEVER_ASK_AGAIN_UNCHECK("neverAskAgainUncheck")
}
