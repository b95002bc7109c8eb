/*
 * A plain two-value enum that carries no data; its order fixes the ordinals.
 */
package permissions

/**
 * The app functions whose switch the settings view model reports when their preference changes.
 */
enum class OpenWeatherClickListener {
    LOCK_SCREEN,
    WEATHER_NEWS
}
