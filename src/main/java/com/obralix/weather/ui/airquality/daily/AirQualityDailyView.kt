/*
 * A horizontal RecyclerView whose items come from AirQualityDailyAdapter. updateDaily converts raw
 * day points with ChartDataUtils.toChartEntries and then takes the same path as renderDailyChart,
 * so both routes end in one setData call on the adapter. timeZoneOffset is accepted by both
 * methods but never reaches the adapter.
 */
package com.obralix.weather.ui.airquality.daily

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.callbacks.ChartDataUtils
import app.common.callbacks.DailyItem
import app.common.callbacks.toChartEntries
import app.hourly.ValuePoint
import app.ui.airquality.AirQualityDailyAdapter

/**
 * The daily air quality forecast: one column per day, in a row that scrolls when the days do not
 * fit. The days' labels are already in the location's time, so the offset only comes along.
 */
class AirQualityDailyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private val dailyAdapter = AirQualityDailyAdapter(context)

    init {
        // Laid out from left to right, not reversed.
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = dailyAdapter
    }

    /**
     * Shows the days' columns with the first day selected.
     */
    fun renderDailyChart(entries: ArrayList<DailyItem>, timeZoneOffset: Int) {
        // Each call replaces the whole list of days.
        dailyAdapter.setData(entries, 0)
    }

    /**
     * Rebuilds the columns from the day points, e.g. after the screen width changed.
     */
    fun updateDaily(properties: ArrayList<ValuePoint>, timeZoneOffset: Int) {
        // The points become DailyItem columns before they are shown.
        renderDailyChart(ChartDataUtils.toChartEntries(properties), timeZoneOffset)
    }
}
