/*
 * Maps a rain probability percent to a warning strength and the icon that strength shows: classify
 * picks the level, and iconRes gives its drawable.
 */
package com.obralix.weather.helper.weatherwarning

import com.obralix.weather.R

/**
 * Strength of a rain warning by its probability, with the icon the warning shows.
 */
enum class RainLevel(val iconRes: Int) {
    WEAK(R.drawable.ic_rain_white),
    MEDIUM(R.drawable.ic_xlarge_rain),
    STRONG(R.drawable.ic_xlarge_thunderstorm);

    companion object {
        /**
         * Percent in, e.g. 92: below 95 is WEAK, below 98 MEDIUM, from 98 STRONG. The warning
         * threshold (90 by default) lies below all three.
         */
        @JvmStatic
        fun classify(probability: Int): RainLevel = when {
            // Out-of-range input still lands in a level: 120 is STRONG and -5 is WEAK.
            probability < 95 -> WEAK
            probability < 98 -> MEDIUM
            else -> STRONG
        }
    }
}
