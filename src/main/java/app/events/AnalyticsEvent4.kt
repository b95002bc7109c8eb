/*
 * Names the events of the realtime notification screen: each switch has an On and an Off constant,
 * and every constant uses the default screen and has no popup name.
 */
package app.events

/**
 * Switches and clicks on the realtime notification settings screen.
 */
enum class AnalyticsEvent4(
    override var eventName: String,
    override var screenName: String = "realtimeNotification",
    override val popupName: String = ""
) : MoreEventType {
    ON("on"),
    OFF("off"),
    AIR_QUALITY_ON("airQualityOn"),
    AIR_QUALITY_OFF("airQualityOff"),
    /**
     * Single events rather than switch pairs: a location warning, and a location item picked or
     * confirmed.
     */
    LOCATION_WARNING("locationWarning"),
    RAIN_PROBABILITY_ON("rainProbabilityOn"),
    RAIN_PROBABILITY_OFF("rainProbabilityOff"),
    SELECT_LOCATION_ITEM("selectLocationItem"),
    SELECT_LOCATION_DONE("selectLocationDone"),
    SUNRISE_ON("sunriseOn"),
    SUNRISE_OFF("sunriseOff"),
    SUNSET_ON("sunsetOn"),
    SUNSET_OFF("sunsetOff"),
    UV_ON("uvOn"),
    UV_OFF("uvOff"),
    VISIBILITY_ON("visibilityOn"),
    VISIBILITY_OFF("visibilityOff")
}
