/*
 * Holds warning thresholds that Gson reads from the snake_case JSON keys; a key missing from the
 * JSON leaves its field null.
 */
package com.obralix.weather.data.models.config

import com.google.gson.annotations.SerializedName

data class WeatherWarningThresholdConfig(
    @SerializedName("uv") val uv: Int? = null,
    @SerializedName("rain_probability") val rainProbability: Int? = null,
    @SerializedName("humidity") val humidity: Int? = null,
    @SerializedName("air_quality") val airQuality: Int? = null
)
