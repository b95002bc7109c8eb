/*
 * Click events of the custom home layout screen: one for reordering the sections, plus a show and
 * hide pair for each optional section. All are logged under the customLayout screen with no popup.
 */
package app.events

/**
 * Changes on the custom home layout screen.
 */
enum class LayoutAnalyticsEvent(
    override var eventName: String,
    override var screenName: String = "customLayout",
    override val popupName: String = ""
) : MoreEventType {
    CUSTOM_LAYOUT_CHANGE_ORDER("changeOrder"),
    CUSTOM_LAYOUT_LAYOUT_AIR_QUALITY_SHOW("layoutAirQualityShow"),
    CUSTOM_LAYOUT_LAYOUT_AIR_QUALITY_HIDE("layoutAirQualityHide"),
    CUSTOM_LAYOUT_LAYOUT_HOME_SCREEN_WIDGET_SHOW("layoutHomeScreenWidgetShow"),
    CUSTOM_LAYOUT_LAYOUT_HOME_SCREEN_WIDGET_HIDE("layoutHomeScreenWidgetHide"),
    CUSTOM_LAYOUT_LAYOUT_RADAR_SHOW("layoutRadarShow"),
    CUSTOM_LAYOUT_LAYOUT_RADAR_HIDE("layoutRadarHide")
}
