/*
 * Click events of the daily notification. The names match those of TomorrowAction, except that
 * WEATHER_WARNING stands where TomorrowAction has SETTING. Only the screen name tells the two
 * apart.
 */
package app.events

/**
 * Clicks on the daily notification and its full screen view.
 */
enum class NotificationAction(
    override var eventName: String,
    override var screenName: String = "dailyNotification",
    override val popupName: String = ""
) : MoreEventType {
    AIR_QUALITY("airQuality"),
    HUMILITY("humility"),
    MORE_DETAIL("moreDetail"),
    PRECIPITATION("precipitation"),
    RAIN_PROBABILITY("rainProbability"),
    WEATHER_WARNING("weatherWarning"),
    TEXT_TO_SPEECH("textToSpeech"),
    CLOSE("close")
}
