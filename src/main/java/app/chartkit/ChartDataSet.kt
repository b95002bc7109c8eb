package app.chartkit

import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry

/**
 * The one bar series of a weather index chart; it has no label, as the chart shows no legend.
 */
class ChartDataSet(entries: List<BarEntry>) : BarDataSet(entries, "")
