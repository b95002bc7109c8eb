package com.obralix.weather.data.models.config

import P4.b_2

/**
 * Every threshold defaults to null, so any subset of them may be given.
 */
data class WeatherWarningThresholdConfig(
    @b_2("uv") val uv: Int? = null,
    @b_2("rain_probability") val rainProbability: Int? = null,
    @b_2("humidity") val humidity: Int? = null,
    @b_2("air_quality") val airQuality: Int? = null
)
