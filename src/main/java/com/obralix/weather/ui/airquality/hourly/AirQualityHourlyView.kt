/*
 * A horizontal RecyclerView whose items come from HourlyAdapter. renderHourlyChart gives the
 * adapter the location's offset first and the new hours second, so the offset is already in place
 * when updateData hands over the items.
 */
package com.obralix.weather.ui.airquality.hourly

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.callbacks.DailyItem
import app.hourly.HourlyAdapter

/**
 * The hourly air quality forecast: one piece of the curve per hour, in a row that scrolls, each
 * hour labelled in the location's time.
 */
class AirQualityHourlyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private val hourlyAdapter = HourlyAdapter(context)

    init {
        // Laid out from left to right, not reversed.
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = hourlyAdapter
    }

    /**
     * Shows the hours' pieces with the first hour selected; timeZoneOffset (milliseconds) is the
     * location's offset the hours are labelled in.
     */
    fun renderHourlyChart(entries: ArrayList<DailyItem>, timeZoneOffset: Int) {
        hourlyAdapter.zoneOffset = timeZoneOffset
        // Each call replaces the whole list of hours.
        hourlyAdapter.updateData(entries, 0)
    }
}
