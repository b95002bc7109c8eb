/*
 * Names analytics events for unit-setting popup clicks and for widget additions; each constant
 * carries its event, screen and popup names.
 */
package app.events

/**
 * Clicks in the unit setting popup of the navigation menu, and the widgets added to the launcher
 * (their event names are built with the widget key when logged).
 */
enum class AnalyticsEvent(
    override var eventName: String,
    override var screenName: String = "navigation",
    override val popupName: String = ""
) : MoreEventType {
    /**
     * The unit-setting entries keep the default navigation screen and add the popup name.
     */
    UNIT_SETTING_DATE_FORMAT("dateFormat", popupName = "unitSetting"),
    UNIT_SETTING_DONE("done", popupName = "unitSetting"),
    UNIT_SETTING_PRECIPITATION("precipitation", popupName = "unitSetting"),
    UNIT_SETTING_PRESSURE("pressure", popupName = "unitSetting"),
    UNIT_SETTING_VISIBILITY("visibility", popupName = "unitSetting"),
    UNIT_SETTING_WIND_SPEED("windSpeed", popupName = "unitSetting"),
    /**
     * All three widget entries share the event name; the two homeNow ones have identical values
     * and differ only as constants, while the last is on weatherWidgets.
     */
    WIDGET_ADDED_FROM_DIALOG_SUGGEST("widgetAdded", "homeNow"),
    WIDGET_ADDED_FROM_HOME("widgetAdded", "homeNow"),
    WIDGET_ADDED_FROM_WIDGETS_MANAGE("widgetAdded", "weatherWidgets")
}
