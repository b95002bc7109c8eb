/*
 * Turns a click on a chart item into a selection in the adapter and a callback to the listener.
 */
package hourly.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A tap on an hourly chart column: selects it and passes its position to [listener].
 */
class HourClickListener(
    private val holder: RecyclerView.ViewHolder,
    private val adapter: HourlyChartAdapter,
    private val listener: (Int) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The position is read at click time, since the holder may have moved since it was bound.
        val position = holder.bindingAdapterPosition
        // NO_POSITION, for an item being removed or not yet laid out, is ignored.
        if (position == RecyclerView.NO_POSITION) return
        // The adapter marks the selection before the listener reacts to it.
        adapter.onItemClick(position)
        listener(position)
    }
}
