/*
 * Analytics event constants whose screen name defaults to "airQuality" and whose popup name
 * defaults to empty.
 */
package tracking

import app.events.MoreEventType

/**
 * Clicks on the air quality screen and on the timeline of the home screen.
 */
enum class ScreenEvent(
    override var eventName: String,
    override var screenName: String = "airQuality",
    override val popupName: String = ""
) : MoreEventType {
    AIR_QUALITY_SCREEN_CLICK_ITEM_HEALTH_TIPS("clickItemHealthTips"),
    AIR_QUALITY_SCREEN_HISTORY_AQI("historyAqi"),
    AIR_QUALITY_SCREEN_HISTORY_CO("historyCo"),
    AIR_QUALITY_SCREEN_HISTORY_PM25("historyPm25"),
    /**
     * Overrides the screen with "homeNow"; because screenName is a var on a shared enum constant,
     * setting it changes the value for every later use.
     */
    HOME_TIMELINE_LEVEL("timelineLevel", "homeNow")
}
