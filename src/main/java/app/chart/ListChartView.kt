/*
 * Shows chart data as a scrolling list rather than a graph. setChartData hands the data to the
 * base class, then keeps only the WeatherIndexEntry items for the ForecastAdapter. It also passes
 * the adapter the offset and a calendar in the matching fixed zone, then redraws the whole list.
 * The init block inflates the panel layout with side padding and attaches the adapter that
 * setChartData later fills.
 */
package app.chart

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.PanelListBinding
import com.obralix.weather.R
import ui.forecast.ForecastAdapter
import org.joda.time.DateTimeZone
import java.util.Calendar

class ListChartView(context: Context, attrs: AttributeSet?) : BaseChartView(context, attrs) {

    private val adapter: ForecastAdapter

    override fun setChartData(data: ArrayList<DataPoint>, timeOffset: Int, type: ChartType2) {
        super.setChartData(data, timeOffset, type)
        adapter.rawOffset = timeOffset
        adapter.items.apply {
            clear()
            // filterIsInstance silently drops any DataPoint that is not a WeatherIndexEntry, so
            // the list can hold fewer rows than data has points.
            addAll(data.filterIsInstance<WeatherIndexEntry>())
        }
        // Joda reads timeOffset as milliseconds: 3,600,000 gives a fixed +01:00 zone with no
        // daylight-saving rules.
        adapter.calendar = Calendar.getInstance(DateTimeZone.forOffsetMillis(timeOffset).toTimeZone())
        // The items were replaced wholesale, so the full data-set change is signalled rather than
        // per-row updates.
        adapter.notifyDataSetChanged()
    }

    init {
        val binding = PanelListBinding.inflate(LayoutInflater.from(context), this, true).apply {
            val padding = resources.getDimensionPixelSize(R.dimen.dp7)
            root.setPadding(padding, 0, padding, 0)
            itemPanelRecyclerView.layoutManager = LinearLayoutManager(context)
        }
        adapter = ForecastAdapter(context)
        binding.itemPanelRecyclerView.adapter = adapter
    }
}
