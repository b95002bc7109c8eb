package charts

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet

/**
 * The line series of a trend chart, labelled [label], through [entries].
 */
class TrendDataSet(label: String, entries: List<Entry>) : LineDataSet(entries, label)
