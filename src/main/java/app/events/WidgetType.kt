/*
 * One event for each widget offered on the weather widgets screen: eight sizes from 4x1 to 5x4,
 * each in a normal and a transparent variant, sixteen constants in all. Each event name is the
 * constant name in camel case, so a new size needs both variants added to keep the pattern. All
 * log under weatherWidgets with no popup.
 */
package app.events

/**
 * Widgets picked on the weather widgets screen.
 */
enum class WidgetType(
    override var eventName: String,
    override var screenName: String = "weatherWidgets",
    override val popupName: String = ""
) : MoreEventType {
    WEATHER_WIDGETS_4x1("weatherWidgets4x1"),
    WEATHER_WIDGETS_4x2("weatherWidgets4x2"),
    WEATHER_WIDGETS_4x3("weatherWidgets4x3"),
    WEATHER_WIDGETS_4x4("weatherWidgets4x4"),
    WEATHER_WIDGETS_5x1("weatherWidgets5x1"),
    WEATHER_WIDGETS_5x2("weatherWidgets5x2"),
    WEATHER_WIDGETS_5x3("weatherWidgets5x3"),
    WEATHER_WIDGETS_5x4("weatherWidgets5x4"),
    WEATHER_TRANSPARENT_WIDGETS_4x1("weatherTransparentWidgets4x1"),
    WEATHER_TRANSPARENT_WIDGETS_4x2("weatherTransparentWidgets4x2"),
    WEATHER_TRANSPARENT_WIDGETS_4x3("weatherTransparentWidgets4x3"),
    WEATHER_TRANSPARENT_WIDGETS_4x4("weatherTransparentWidgets4x4"),
    WEATHER_TRANSPARENT_WIDGETS_5x1("weatherTransparentWidgets5x1"),
    WEATHER_TRANSPARENT_WIDGETS_5x2("weatherTransparentWidgets5x2"),
    WEATHER_TRANSPARENT_WIDGETS_5x3("weatherTransparentWidgets5x3"),
    WEATHER_TRANSPARENT_WIDGETS_5x4("weatherTransparentWidgets5x4")
}
