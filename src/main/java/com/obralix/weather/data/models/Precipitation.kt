/*
 * Lists the precipitation units, each with a label and a maximum threshold; 50.8 mm and 2.0 inch
 * are the same depth.
 */
package com.obralix.weather.data.models

import android.content.Context
import com.obralix.weather.R

enum class Precipitation(var value: String, val maxThresholdValue: Double) {
    mm("mm", 50.8),
    inch("inch", 2.0);

    companion object {
        /**
         * Returns the localized unit titles in declaration order, so index 0 is mm and index 1 is
         * inch, matching each entry's ordinal.
         */
        fun getList(context: Context): List<String> {
            val precipitationList: MutableList<String> = ArrayList()
            for (precipitation in entries) {
                when (precipitation.toString()) {
                    mm.toString() -> precipitationList.add(context.getString(R.string.title_precipitation_mm))
                    inch.toString() -> precipitationList.add(context.getString(R.string.title_precipitation_inch))
                    else -> precipitationList.add("")
                }
            }
            return precipitationList
        }
    }
}
