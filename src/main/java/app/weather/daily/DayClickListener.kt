/*
 * The position is read when the tap happens rather than when the column is bound, so it stays
 * correct after items move.
 */
package app.weather.daily

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.callbacks.DayTemperatureData

/**
 * A tap on a daily chart column: selects it and tells the chart's listener which day it shows.
 */
class DayClickListener(
    private val holder: RecyclerView.ViewHolder,
    private val adapter: DailyChartAdapter,
    private val day: DayTemperatureData<*>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val position = holder.bindingAdapterPosition
        // The position is NO_POSITION while the holder is being removed or is not laid out yet;
        // the tap is then ignored.
        if (position == RecyclerView.NO_POSITION) return
        adapter.onItemClick(position)
        // The column is selected first, so the listener sees it already selected; with no
        // chartStyle set, only the selection changes.
        adapter.chartStyle?.onDayClick(day.data, position)
    }
}
