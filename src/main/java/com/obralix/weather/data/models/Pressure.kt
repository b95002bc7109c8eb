/*
 * Lists the pressure units. getList turns each unit into a label through WeatherFormatter in
 * declaration order, so a label's index equals its unit's ordinal, from mmHg first to mBar last.
 */
package com.obralix.weather.data.models

import android.content.Context
import app.clicks.WeatherFormatter

enum class Pressure(var value: String) {
    mmHg("mmHg"),
    inHg("inHg"),
    hPa("hPa"),
    mBar("mBar");

    companion object {
        fun getList(context: Context): List<String> {
            val politicalList: MutableList<String> = ArrayList()
            for (politicalFormatModel in entries) {
                politicalList.add(WeatherFormatter.getPressureUnitLabel(context, politicalFormatModel))
            }
            return politicalList
        }
    }
}
