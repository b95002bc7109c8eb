/*
 * An MPAndroidChart marker inflated from misc_air_quality_marker; the chart calls refreshContent
 * for each highlight before drawing it.
 */
package chart

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.obralix.weather.R
import kotlin.math.roundToInt

/**
 * The label over a selected bar of the air quality trend: its value and its time.
 */
@SuppressLint("ViewConstructor")
class AirQualityMarkerView(context: Context, private val markerData: AirQualityMarkerData) :
    MarkerView(context, R.layout.misc_air_quality_marker) {

    private val text: TextView = findViewById<TextView>(R.id.marker_text)!!

    override fun refreshContent(e: Entry, highlight: Highlight) {
        // The entry's x is the bar index and selects the time; e.g. y 42.6 at x 3 shows "43 · "
        // followed by bar 3's time.
        text.text = "${e.y.roundToInt()} · ${markerData.timeAt(e.x.toInt())}"
        // super runs last, after the text is set, so the marker is measured and laid out with the
        // new text.
        super.refreshContent(e, highlight)
    }
}
