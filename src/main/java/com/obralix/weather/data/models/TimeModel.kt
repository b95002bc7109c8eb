/*
 * Holds a time split into hours, minutes and seconds.
 */
package com.obralix.weather.data.models

data class TimeModel(
    val hours: Int,
    val minutes: Int,
    val seconds: Int
)
