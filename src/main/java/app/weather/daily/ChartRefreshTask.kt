/*
 * Reads the holder's position only when the task runs, after the list has settled, so a column
 * that was recycled or removed by then is skipped.
 */
package app.weather.daily

import androidx.recyclerview.widget.RecyclerView

/**
 * Posted by a daily chart column bound while no column is selected (kind 0): selects that
 * column once the bind pass is over, unless the holder has left the list by then.
 */
class ChartRefreshTask(
    private val kind: Int,
    private val adapter: DailyChartAdapter,
    private val holder: RecyclerView.ViewHolder
) : Runnable {
    override fun run() {
        val position = holder.bindingAdapterPosition
        // The selectedPosition check keeps a column already chosen before this ran, e.g. by a tap,
        // from being overridden.
        if (kind == 0 && position != RecyclerView.NO_POSITION && adapter.selectedPosition == -1) {
            adapter.onItemClick(position)
        }
    }
}
