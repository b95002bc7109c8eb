/*
 * Stores both temperatures so either unit can be shown without converting.
 */
package com.obralix.weather.helper

/**
 * What the last phone-call style ongoing notification of an address showed: its temperature in
 * Fahrenheit and in Celsius, the unit then in use and the weather summary.
 */
data class LastShowPhoneCallNotificationInfo(
    val temperatureF: Int,
    val temperatureC: Int,
    val isCelsiusFormat: Boolean,
    val summary: String
) {
    /**
     * Picks by the argument and ignores isCelsiusFormat, e.g. getTemp(true) on values 72 and 22
     * gives 22.
     */
    fun getTemp(isCelsius: Boolean): Int = if (isCelsius) temperatureC else temperatureF
}
