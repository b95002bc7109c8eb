/*
 * Lists the five wind speed units, and getList turns them into display labels in declaration
 * order.
 */
package com.obralix.weather.data.models

import android.content.Context
import app.clicks.WeatherFormatter

enum class WindSpeed(var value: String) {
    Kmh("Kmh"), Mph("Mph"), Ms("Ms"), Knot("Knot"), Fts("Fts");

    companion object {
        fun getList(context: Context): MutableList<String> {
            val result = mutableListOf<String>()
            enumValues<WindSpeed>().forEach {
                // WeatherFormatter supplies the label text, given the context and the constant
                // itself.
                result += WeatherFormatter.getWindSpeedUnitLabel(context, it)
            }
            return result
        }
    }
}
