/*
 * Describes one radar layer: a title, a layer identifier string and an integer icon.
 */
package com.obralix.weather.data.models.radar

data class RadarLayer(
        val title: String,
        val layer: String,
        val icon: Int
)
