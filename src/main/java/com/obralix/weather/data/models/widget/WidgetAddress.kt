/*
 * Links a widget id to an address id and position; only the address fields can be changed.
 */
package com.obralix.weather.data.models.widget

data class WidgetAddress(
    val widgetId: Int,
    var addressId: Long,
    var addressPosition: Int
)
