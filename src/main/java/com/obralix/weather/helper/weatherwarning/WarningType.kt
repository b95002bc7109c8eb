/*
 * The three warning kinds. Each has its own threshold and its own fixed notification id in
 * WeatherWarningHelper.
 */
package com.obralix.weather.helper.weatherwarning

/**
 * The bad weather warnings a user can choose. The selection is stored as JSON of these names
 * under PREF_LIST_SELECTED_INDEX_NOTIFICATION_BAD_WEATHER_WARNING.
 */
enum class WarningType {
    RAIN_PROBABILITY,
    UV,
    AQI_INDEX
}
