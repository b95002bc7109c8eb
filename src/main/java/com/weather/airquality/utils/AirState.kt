/*
 * Maps an AQI number to a band by walking the entries in declared order and taking the first whose
 * maxValue is not below the number. The bands are contiguous integer ranges, so the order of the
 * entries is itself a rule: getLevelInt and fromAqiValue both depend on it. Reordering the entries
 * would change both levels and lookups. Text comes from string resources, through either the
 * caller's context or the module's stored one.
 */
package com.weather.airquality.utils

import android.content.Context
import com.weather.airquality.AirQualityModules
import com.weather.airquality.data.R

/**
 * The six bands of the air quality index (US EPA): each with its range, colour, icon, name and a
 * description of what it means.
 */
enum class AirState(
    val minValue: Int,
    val maxValue: Int,
    val primaryColor: Int,
    val statusDrawableRes: Int,
    val nameRes: Int,
    val descriptionRes: Int
) {
    /**
     * Lookup reads only maxValue; minValue serves display in getRangeString, so a gap between two
     * bands would fall to the higher band.
     */
    GOOD(0, 50, R.color.aqi_good, R.drawable.ic_tomorrow_air_good_notify, R.string.aqi_level_good, R.string.aqi_level_good_description),
    MODERATE(51, 100, R.color.aqi_moderate, R.drawable.ic_tomorrow_air_fair_notify, R.string.aqi_level_moderate, R.string.aqi_level_moderate_description),
    UN_HEALTHY_SENSITIVE(101, 150, R.color.aqi_unhealthy_sensitive, R.drawable.ic_tomorrow_air_unhealthy_notify, R.string.aqi_level_unhealthy_sensitive, R.string.aqi_level_unhealthy_sensitive_description),
    UN_HEALTHY(151, 200, R.color.aqi_unhealthy, R.drawable.ic_tomorrow_air_poor_notify, R.string.aqi_level_unhealthy, R.string.aqi_level_unhealthy_description),
    VERY_UN_HEALTHY(201, 300, R.color.aqi_very_unhealthy, R.drawable.ic_tomorrow_air_very_unhealthy_notify, R.string.aqi_level_very_unhealthy, R.string.aqi_level_very_unhealthy_description),
    /**
     * Int.MAX_VALUE as the top sends every integer above 300 to this band.
     */
    HAZARDOUS(301, Int.MAX_VALUE, R.color.aqi_hazardous, R.drawable.ic_tomorrow_air_hazardous_notify, R.string.aqi_level_hazardous, R.string.aqi_level_hazardous_description);

    /**
     * The description in the module's context; empty when the module has no context yet.
     */
    val descriptionForState: String
        get() = AirQualityModules.getInstance().context?.getString(descriptionRes) ?: ""

    /**
     * Uses the caller's context, while descriptionForState uses the module's context.
     */
    fun getNameString(context: Context): String = context.getString(nameRes)

    /**
     * 1 for GOOD up to 6 for HAZARDOUS.
     */
    fun getLevelInt(): Int = ordinal + 1

    companion object {
        /**
         * The band holding a value; values below 0 count as GOOD. A fraction is rounded first, so
         * 50.4 is GOOD and 50.5 MODERATE.
         */
        @JvmStatic
        fun fromAqiValue(value: Double): AirState = fromAqiValue(Math.round(value).toInt())

        /**
         * E.g. 150 stops at UN_HEALTHY_SENSITIVE because 150 <= 150, while 151 goes on to
         * UN_HEALTHY. A Double NaN rounds to 0 and so reads as GOOD.
         */
        @JvmStatic
        fun fromAqiValue(value: Int): AirState = entries.firstOrNull { value <= it.maxValue } ?: HAZARDOUS

        /**
         * "0 - 50" and so on; the last band reads "301+".
         */
        @JvmStatic
        fun getRangeString(state: AirState): String =
            if (state.maxValue == Int.MAX_VALUE) "${state.minValue}+" else "${state.minValue} - ${state.maxValue}"
    }
}
