/*
 * Click events of the daily weather news screen. Each constant gives only its button name and
 * keeps the default screen and the empty popup.
 */
package app.events

/**
 * Clicks on the daily weather news.
 */
enum class DailyNewsEvent(
    override var eventName: String,
    override var screenName: String = "dailyWeatherNews",
    override val popupName: String = ""
) : MoreEventType {
    DAILY_WEATHER_NEWS_OK("ok"),
    DAILY_WEATHER_NEWS_DETAIL("detail"),
    DAILY_WEATHER_NEWS_SETTINGS("settings")
}
