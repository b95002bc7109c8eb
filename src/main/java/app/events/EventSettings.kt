/*
 * Flags for the display settings that changed, carried as a list in the data of a
 * LayoutChangeMessage.
 */
package app.events

/**
 * A changed setting, as listed in a [LayoutChangeMessage].
 */
enum class EventSettings {
    TEMPERATURE_FORMAT_CHANGED,
    TIME_FORMAT_CHANGED,
    DATE_FORMAT_CHANGED,
    WIND_SPEED_UNIT_CHANGED,
    VISIBILITY_SPEED_UNIT_CHANGED,
    PRESSURE_UNIT_CHANGED,
    PRECIPITATION_UNIT_CHANGED,
    RADAR_LAYER_TYPE_CHANGED
}
