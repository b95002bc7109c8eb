/*
 * Events of the home screen warning cards, logged under homeNow. There are view detail, expand and
 * collapse events for each of AQI, rain probability and UV, plus EXPAND_SHOW, which names no
 * single card.
 */
package app.events

/**
 * Clicks on the weather warnings of the home screen.
 */
enum class TextEvent(
    override var eventName: String,
    override var screenName: String = "homeNow",
    override val popupName: String = ""
) : MoreEventType {
    VIEW_DETAIL_AQI("viewDetailAqi"),
    VIEW_DETAIL_RAIN_PROBABILITY("viewDetailRainProbability"),
    VIEW_DETAIL_UV("viewDetailUv"),
    EXPAND_AQI("expandAqi"),
    EXPAND_RAIN_PROBABILITY("expandRainProbability"),
    EXPAND_UV("expandUv"),
    EXPAND_SHOW("expandShow"),
    COLLAPSE_AQI("collapseAqi"),
    COLLAPSE_RAIN_PROBABILITY("collapseRainProbability"),
    COLLAPSE_UV("collapseUv")
}
