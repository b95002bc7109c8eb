/*
 * Uses the same button names as NotificationAction but logs them under the tomorrowNotification
 * screen, with SETTING in place of WEATHER_WARNING. The constant names repeat across both enums,
 * so callers must qualify them by enum.
 */
package app.events

/**
 * Clicks on tomorrow's notification and its full screen view.
 */
enum class TomorrowAction(
    override var eventName: String,
    override var screenName: String = "tomorrowNotification",
    override val popupName: String = ""
) : MoreEventType {
    AIR_QUALITY("airQuality"),
    HUMILITY("humility"),
    MORE_DETAIL("moreDetail"),
    PRECIPITATION("precipitation"),
    RAIN_PROBABILITY("rainProbability"),
    SETTING("setting"),
    TEXT_TO_SPEECH("textToSpeech"),
    CLOSE("close")
}
