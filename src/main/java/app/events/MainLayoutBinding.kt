/*
 * Analytics events for the switches of the weather widget settings screen. Each option has an On
 * and an Off constant, so the logged event name records which way the switch was turned. All share
 * the weatherWidgetSettings screen and have no popup.
 */
package app.events

/**
 * Switches on the weather widget settings screen.
 */
enum class MainLayoutBinding(
    override var eventName: String,
    override var screenName: String = "weatherWidgetSettings",
    override val popupName: String = ""
) : MoreEventType {
    WEATHER_WIDGETS_OPEN_ALARM_CLOCK_ON("openAlarmClockOn"),
    WEATHER_WIDGETS_OPEN_ALARM_CLOCK_OFF("openAlarmClockOff"),
    WEATHER_WIDGETS_OPEN_CALENDAR_ON("openCalendarOn"),
    WEATHER_WIDGETS_OPEN_CALENDAR_OFF("openCalendarOff"),
    WEATHER_WIDGETS_SHOW_CURRENT_LOCATION_NAME_ON("showCurrentLocationNameOn"),
    WEATHER_WIDGETS_SHOW_CURRENT_LOCATION_NAME_OFF("showCurrentLocationNameOff"),
    WEATHER_WIDGETS_SHOW_SETTINGS_OPTION_ON("showSettingsOptionOn"),
    WEATHER_WIDGETS_SHOW_SETTINGS_OPTION_OFF("showSettingsOptionOff"),
    WEATHER_WIDGETS_TRANSPARENT_WIDGET_BACKGROUND_ON("transparentWidgetBackgroundOn"),
    WEATHER_WIDGETS_TRANSPARENT_WIDGET_BACKGROUND_OFF("transparentWidgetBackgroundOff")
}
