/*
 * Declares one read-only Float that each implementer exposes as value.
 */
package com.obralix.weathersdk.models.base

/**
 * A value that can be drawn as a point of a chart.
 */
interface Valuable {
    val value: Float
}
