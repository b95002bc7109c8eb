/*
 * Analytics event types of the news switch: eventName is on or off, and screenName defaults to
 * dailyWeatherNews, the name NewsPresenter reports.
 */
package app.settings

import app.events.MoreEventType

/**
 * The daily weather news switch.
 */
enum class NewsSetting(
    override var eventName: String,
    override var screenName: String = "dailyWeatherNews",
    override val popupName: String = ""
) : MoreEventType {
    DAILY_WEATHER_NEWS_ON("on"),
    DAILY_WEATHER_NEWS_OFF("off")
}
