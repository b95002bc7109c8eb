/*
 * Bundles per-widget state: its id, an address and weather that may be null, and whether next/back
 * buttons may show.
 */
package com.obralix.weather.data.models.widget

import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity

data class WidgetData(
    val appWidgetId: Int,
    val address: Address?,
    val weatherEntity: WeatherEntity?,
    val canShowNextBackBtn: Boolean
)
