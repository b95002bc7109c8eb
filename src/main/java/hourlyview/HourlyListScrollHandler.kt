/*
 * Listens for the end of a scroll of the hourly list and reports its first visible item.
 */
package hourlyview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obralix.weather.ui.hourly.sub_view.HourlyView

/**
 * When a drag of the hourly chart comes to rest, the first hour in view becomes the chart's
 * current position.
 */
class HourlyListScrollHandler(private val hourlyView: HourlyView) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        // Only linear layouts are handled; other layout managers are ignored.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // The first item counts even if it is only partly in view.
        val first = layoutManager.findFirstVisibleItemPosition()
        // An empty list gives NO_POSITION, and then nothing is reported.
        if (first != RecyclerView.NO_POSITION) {
            hourlyView.updateCurrentPosition(first)
        }
    }
}
