package com.obralix.weather.ui.custom

/**
 * The two values a [UnitToggleView] switches between, in display order.
 */
data class UnitToggleOptions(val firstValue: String, val secondValue: String)
