/*
 * Subclasses build the holders and bind the columns, while this class keeps the data, the time
 * zone offset, the column width and the selection. A tap goes through onItemClick, which moves the
 * selection, redraws only the affected columns and then notifies the listener. setData stores its
 * arguments only, and the list redraws once refresh is called.
 */
package app.ui.chart

import android.annotation.SuppressLint
import android.content.res.Resources
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.TimeZone

/**
 * Adapter of a horizontal forecast chart: one column per entry of [chartData], [itemWidth] wide,
 * with the dates in [timeZoneOffset]. A tap selects a column ([selectedPosition], -1 for none)
 * and is passed to [onItemSelected].
 */
abstract class BaseChartAdapter<T, T1, T2, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    var chartData: ChartData<T, T1, T2>? = null
    /**
     * TimeZone.rawOffset is in milliseconds and ignores daylight saving, so the default is the
     * device zone's standard offset.
     */
    var timeZoneOffset: Int = TimeZone.getDefault().rawOffset
    var selectedPosition = -1
    var onItemSelected: ((Int) -> Unit)? = null

    /**
     * Width of a column: a sixth of the screen width, so about six columns show at once.
     */
    var itemWidth: Int = Resources.getSystem().displayMetrics.widthPixels / 6

    /**
     * Height the chart list opens to; 0 until a chart measures it.
     */
    var collapsedHeight: Int = 0

    open fun setData(chartData: ChartData<T, T1, T2>, offset: Int) {
        this.chartData = chartData
        this.timeZoneOffset = offset
    }

    abstract fun createHolder(parent: ViewGroup): VH

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return createHolder(parent)
    }

    /** Redraws the column at [position]; -1 and other positions outside the list are skipped. */
    fun updateItem(position: Int) {
        if (position in 0 until itemCount) {
            notifyItemChanged(position)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refresh() {
        notifyDataSetChanged()
    }

    /** Selects the column at [position], redraws the old and the new one and reports it. */
    open fun onItemClick(position: Int) {
        if (position < 0) return
        // Example: with column 1 selected, clicking 3 redraws 1 and then 3; with -1 selected, only
        // 3 is redrawn; clicking the selected column again redraws it twice and still reports it.
        val old = selectedPosition
        selectedPosition = position
        updateItem(old)
        updateItem(position)
        onItemSelected?.invoke(position)
    }
}
