package com.obralix.weather.data.models

/**
 * Visibility of a screen for analytics. NONE means the screen follows its own resume and pause.
 */
enum class ScreenState {
    NONE,
    INITIALIZING,
    VISIBLE,
    HIDDEN
}
