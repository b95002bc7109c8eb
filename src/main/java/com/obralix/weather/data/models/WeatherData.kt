/*
 * Pairs a required address with a weather entity that may be null.
 */
package com.obralix.weather.data.models

import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity

data class WeatherData(
    val address: Address,
    val weatherEntity: WeatherEntity?
)
