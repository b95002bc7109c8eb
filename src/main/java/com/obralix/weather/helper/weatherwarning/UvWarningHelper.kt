/*
 * Gives a UV index a risk label. UvLevelClassifier uses the same bounds as UvLevel.fromIndex, but
 * each band has the next lower name, so an index of 4 is MODERATE there and LOW_RISK here.
 */
package com.obralix.weather.helper.weatherwarning

/**
 * Risk of a UV index, as shown next to the index in the weather details.
 */
enum class UvWarningHelper {
    NO_RISK,
    LOW_RISK,
    MODERATE,
    HIGH_RISK,
    VERY_HIGH_RISK;

    object UvLevelClassifier {
        /**
         * Below 3 is NO_RISK, below 6 LOW_RISK, below 8 MODERATE, below 11 HIGH_RISK, else
         * VERY_HIGH_RISK.
         */
        @JvmStatic
        fun classify(uvIndex: Float): UvWarningHelper = when {
            uvIndex < 3f -> NO_RISK
            uvIndex < 6f -> LOW_RISK
            uvIndex < 8f -> MODERATE
            uvIndex < 11f -> HIGH_RISK
            else -> VERY_HIGH_RISK
        }
    }
}
