/*
 * Lists the two visibility distance units and builds their localized labels from string resources,
 * one per constant, in declaration order.
 */
package com.obralix.weather.data.models

import android.content.Context
import com.obralix.weather.R

enum class VisibilityUnit(var value: String) {
    Kmh("Kmh"),
    Mph("Mph");

    companion object {
        fun getList(context: Context): MutableList<String> {
            val result = mutableListOf<String>()
            enumValues<VisibilityUnit>().forEach { unit ->
                result.add(when (unit.toString()) {
                    Kmh.toString() -> context.getString(R.string.visibility_unit_km)
                    Mph.toString() -> context.getString(R.string.visibility_unit_mi)
                    else -> ""
                })
            }
            return result
        }
    }
}
