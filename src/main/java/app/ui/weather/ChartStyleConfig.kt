/*
 * Held by the daily chart adapter as chartStyle; DayClickListener calls it only after the tapped
 * column is selected.
 */
package app.ui.weather

import com.obralix.weathersdk.models.weather.DataDay

/**
 * Told when a day of the daily forecast chart is tapped.
 */
interface ChartStyleConfig {
    fun onDayClick(day: DataDay, position: Int)
}
