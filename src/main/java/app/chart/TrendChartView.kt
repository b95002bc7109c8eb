/*
 * Draws a filled line chart of DataPoint values inside the TimelineChartView frame. setUpChart
 * styles the axes and copies the current yMin and yMax into them, and setUpData recomputes those
 * fields from mData. setUpData turns mData into one white bezier line with value labels and
 * records each timestamp in timelineLabelItems for the x-axis labels. The chart is created in a
 * property initializer and added to the view in init.
 */
package app.chart

import android.content.Context
import android.graphics.Color
import android.graphics.DashPathEffect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.chartkit.ChartXAxisRenderer
import charts.TrendDataSet
import com.blankj.utilcode.util.ConvertUtils
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.Utils
import app.format.ChartValueFormatter
import com.obralix.weather.R

class TrendChartView(context: Context, attrs: AttributeSet?) : TimelineChartView(context, attrs) {

    /**
     * Width follows the parent; the height is fixed at 196dp converted to pixels.
     */
    private val chart: LineChart = LineChart(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ConvertUtils.dp2px(196f)
        )
    }
    private var yMin = 0f
    private var yMax = 0f
    /**
     * Converted with toInt when the data set is built, which keeps the low 32 bits, so an ARGB
     * value such as 0xFF2196F3 written as a Long becomes the matching color int.
     */
    var fillChartAreaHexColor: Long = -1L
    /**
     * Handed to every PostfixValueFormatter this view creates, which looks plotted y values up in
     * it before printing.
     */
    private val valueMap = hashMapOf<Float, Float>()

    override fun setUpChart() {
        chart.setDoubleTapToZoomEnabled(false)
        chart.setScaleEnabled(false)
        chart.description.isEnabled = false
        chart.setPinchZoom(false)
        chart.setTouchEnabled(false)
        chart.setDrawGridBackground(false)
        chart.setDrawBorders(false)
        chart.setDrawBorders(false)
        chart.legend.isEnabled = false

        chart.setNoDataTextColor(ContextCompat.getColor(chart.context, 2131099690))

        chart.xAxis.apply {
            textColor = Color.WHITE

            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(true)
            axisLineColor = ContextCompat.getColor(chart.context, R.color.g1C4329)
            gridColor = ContextCompat.getColor(chart.context, R.color.g1C4329)
            // Grid lines are drawn as 5-pixel dashes with 5-pixel gaps.
            setGridDashedLine(DashPathEffect(floatArrayOf(5f, 5f), 0f))
        }

        val chartValueFormatter = ChartValueFormatter(chart.context)

        chart.axisLeft.apply {
            setDrawGridLines(true)
            gridColor = ContextCompat.getColor(chart.context, R.color.g1C4329)
            setGridDashedLine(DashPathEffect(floatArrayOf(5f, 5f), 0f))
            valueFormatter = chartValueFormatter
            setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            granularity = 1f  // Interval between axis values
            isGranularityEnabled = true
            axisLineColor = ContextCompat.getColor(chart.context, R.color.g1C4329)
            // These limits take whatever yMin and yMax hold when setUpChart runs; later changes to
            // the fields do not reach the axes by themselves.
            axisMinimum = yMin
            axisMaximum = yMax
            textColor = Color.WHITE
        }

        chart.axisRight.apply {
            valueFormatter = chartValueFormatter
            setDrawGridLines(false)
            isEnabled = false
            axisMinimum = yMin
            axisMaximum = yMax
        }
        // Posting to the main looper defers the no-data text and redraw until the main thread
        // finishes its current work.
        Handler(Looper.getMainLooper()).post {
            chart.setNoDataText(context.getString(R.string.txt_no_data))
            chart.invalidate()
        }
    }

    override fun setUpData() {
        val yValues = ArrayList<Entry>()
        val temps = ArrayList<Float>()
        var negative = false

        // x is the list index, not the timestamp, and the timestamp is appended in the same order,
        // so label i belongs to the point at x = i.
        mData?.forEachIndexed { index, dataPoint ->
            val temp: Float = dataPoint.value.toFloat()
            temps.add(temp)
            if (!negative && temp < 0) {
                negative = true
            }
            yValues.add(Entry(index.toFloat(), temp))
            timelineLabelItems.add(dataPoint.timestamp)
        }
        // Both limits get 10 units of headroom: values [3, -2, 8] give yMax 18 and yMin -12, while
        // [3, 8] give yMin 0. With no data, yMax is 10, and min() is reached only when a negative
        // value exists.
        yMax = (temps.maxOrNull() ?: 0f) + 10f
        yMin = if (negative) temps.min() - 10f else 0f

        val yVals1: MutableList<ILineDataSet?> = ArrayList()
        val set1: TrendDataSet = TrendDataSet("", yValues).apply {
            isHighlightEnabled = false
            setDrawFilled(true)
            // HORIZONTAL_BEZIER smooths the line between points while the labels stay on the
            // actual values.
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            setCircleColor(Color.WHITE)
            fillColor = fillChartAreaHexColor.toInt()
            lineWidth = 2f
            color = Color.WHITE
        }
        yVals1.add(set1)

        val dataSets = LineData(yVals1)
        dataSets.setDrawValues(true)
        dataSets.setValueTextSize(10f)

        // A missing mType or a null postFix both end as an empty suffix, so labels show bare
        // numbers.
        val postFix = if (mType == null) "" else mType?.postFix
        val valueFormatter = PostfixValueFormatter(postFix ?: "", valueMap)
        dataSets.dataSets.forEach {
            it.valueFormatter = valueFormatter
        }

        // Set font color for the values on the data points
        val valueFormatStr = "#EFEFEF" // Light gray
        val tv = Color.parseColor(valueFormatStr)
        dataSets.dataSets.forEach {
            // Set the desired color
            it.setValueTextColor(tv)
        }


        // With no points the data is cleared, so the chart shows its no-data text instead of an
        // empty plot.
        if (yValues.isEmpty()) {
            chart.setData(null)
            chart.invalidate()
        } else {
            chart.axisLeft.apply {
                // Left-axis labels are hidden here even though setUpChart gave the axis a value
                // formatter; only the axis line and grid stay visible.
                val drawYLabel = false

                val dpValue = 0.9f
                Utils.convertDpToPixel(dpValue)

                axisLineColor = ContextCompat.getColor(context, R.color.g1C4329)

                setDrawLabels(drawYLabel)

                axisLineColor = ContextCompat.getColor(context, R.color.g1C4329)

            }
            chart.axisLeft.apply {
                axisLineWidth = 1.1f
            }

            // Forcing the count to the number of points puts exactly one label on each index: five
            // points give labels at 0 through 4.
            chart.xAxis.setLabelCount(yValues.size, true)

            // Because x values are indices, mDayFormatter receives 0, 1, 2 and so on rather than
            // timestamps.
            chart.xAxis.valueFormatter = mDayFormatter
            chart.xAxis.axisLineColor = Color.WHITE
            chart.xAxis.textSize = 10f
            chart.xAxis.apply {
                axisLineWidth = 1.1f
            }
            chart.extraTopOffset = 20f
            chart.extraBottomOffset = 20f
            // The renderer uses the left axis's transformer, so x labels are placed with the same
            // value-to-pixel mapping as the plotted line.
            chart.setXAxisRenderer(
                ChartXAxisRenderer(
                    chart.viewPortHandler,
                    chart.xAxis,
                    chart.getTransformer(YAxis.AxisDependency.LEFT),
                )
            )

            // set data
            chart.data = dataSets

            chart.invalidate()
        }
    }

    init {
        // Before the view is attached, rootView is this view itself, so the 16dp side padding
        // lands on this frame around the chart.
        addView(chart)

        rootView.apply {
            setPadding(resources.getDimensionPixelSize(R.dimen.dp16), 0, resources.getDimensionPixelSize(R.dimen.dp16), 0)
        }
    }
}
