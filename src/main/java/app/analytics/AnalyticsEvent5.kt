package app.analytics

import app.events.MoreEventType

/**
 * Choices in the unit setting popup of the navigation menu.
 */
enum class AnalyticsEvent5(
    override var eventName: String,
    override var screenName: String = "navigation",
    override val popupName: String = "unitSetting"
) : MoreEventType {
    UNIT_SETTING_DATE_FORMAT_1("dateFormat1"),
    UNIT_SETTING_DATE_FORMAT_2("dateFormat2"),
    UNIT_SETTING_DATE_FORMAT_3("dateFormat3"),
    UNIT_SETTING_DATE_FORMAT_4("dateFormat4"),
    UNIT_SETTING_DATE_FORMAT_5("dateFormat5"),
    UNIT_SETTING_DATE_FORMAT_6("dateFormat6"),
    UNIT_SETTING_DATE_FORMAT_7("dateFormat7"),
    UNIT_SETTING_DATE_FORMAT_8("dateFormat8"),
    UNIT_SETTING_DATE_FORMAT_9("dateFormat9"),
    UNIT_SETTING_DATE_FORMAT_10("dateFormat10"),
    UNIT_SETTING_DATE_FORMAT_11("dateFormat11"),
    UNIT_SETTING_DATE_FORMAT_12("dateFormat12"),
    UNIT_SETTING_DATE_FORMAT_13("dateFormat13"),
    UNIT_SETTING_DATE_FORMAT_DONE("dateFormatDone"),
    UNIT_SETTING_PRECIPITATION_MM("precipitationMm"),
    UNIT_SETTING_PRECIPITATION_INCH("precipitationInch"),
    UNIT_SETTING_PRECIPITATION_DONE("precipitationDone"),
    UNIT_SETTING_PRESSURE_MBAR("pressureMbar"),
    UNIT_SETTING_PRESSURE_HPA("pressureHpa"),
    UNIT_SETTING_PRESSURE_INHG("pressureInhg"),
    UNIT_SETTING_PRESSURE_MMHG("pressureMmhg"),
    UNIT_SETTING_PRESSURE_DONE("pressureDone"),
    UNIT_SETTING_TIME_FORMAT_12("timeFormat12"),
    UNIT_SETTING_TIME_FORMAT_24("timeFormat24"),
    UNIT_SETTING_VISIBILITY_KM("visibilityKm"),
    UNIT_SETTING_VISIBILITY_MILE("visibilityMile"),
    UNIT_SETTING_VISIBILITY_DONE("visibilityDone"),
    UNIT_SETTING_WIND_SPEED_KM_H("windSpeedKmH"),
    UNIT_SETTING_WIND_SPEED_MI_H("windSpeedMiH"),
    UNIT_SETTING_WIND_SPEED_M_S("windSpeedMS"),
    UNIT_SETTING_WIND_SPEED_KNOTS("windSpeedKnots"),
    UNIT_SETTING_WIND_SPEED_FT_S("windSpeedFtS"),
    UNIT_SETTING_WIND_SPEED_DONE("windSpeedDone")
}
