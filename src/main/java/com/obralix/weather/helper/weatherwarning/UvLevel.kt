/*
 * Sorts a UV index into five ordered bands, each with a display color that is parsed once when the
 * enum is first loaded. fromIndex does the sorting, and each upper bound is exclusive.
 */
package com.obralix.weather.helper.weatherwarning

import android.graphics.Color

/**
 * UV index bands of the WHO scale, in rising order: the warnings read the ordinal as the level.
 */
enum class UvLevel(val color: Int) {
    LOW(Color.parseColor("#4CAF50")),
    MODERATE(Color.parseColor("#FFC107")),
    HIGH(Color.parseColor("#FF9800")),
    VERY_HIGH(Color.parseColor("#F44336")),
    EXTREME(Color.parseColor("#9C27B0"));

    companion object {
        /**
         * Below 3 is LOW, below 6 MODERATE, below 8 HIGH, below 11 VERY_HIGH, else EXTREME.
         */
        @JvmStatic
        fun fromIndex(uvIndex: Float): UvLevel = when {
            // The checks run in rising order, so the first bound the index is under wins: 5.9 is
            // MODERATE and 6.0 is HIGH.
            uvIndex < 3f -> LOW
            uvIndex < 6f -> MODERATE
            uvIndex < 8f -> HIGH
            uvIndex < 11f -> VERY_HIGH
            else -> EXTREME
        }
    }
}
