/*
 * Draws a bar chart with one value per data point along a timeline, using a 196dp-high BarChart
 * added to this layout. setUpData turns each point into a bar at its list index and records its
 * timestamp for the day formatter, then sets the axes and data. setUpChart applies fixed styling
 * with touch, zoom and legend turned off. Both run from setChartData, data first.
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
import app.chartkit.ChartDataSet
import app.chartkit.ChartXAxisRenderer
import app.format.ChartValueFormatter
import com.blankj.utilcode.util.ConvertUtils
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.XAxis.XAxisPosition
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.Utils
import com.obralix.weather.R

class WeatherIndexChartView(context: Context, attrs: AttributeSet?) : TimelineChartView(context, attrs) {

    private val chart = BarChart(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(196f))
    }

    init {
        this.addView(chart)
        val paddingStart: Int = resources.getDimensionPixelSize(R.dimen.x16)
        rootView.setPadding(paddingStart, 0, 0, 0)
    }

    override fun setUpChart() {
        chart.setDoubleTapToZoomEnabled(false)
        chart.setScaleEnabled(false)
        chart.description.isEnabled = false
        chart.setPinchZoom(false)
        chart.setTouchEnabled(false)
        chart.setDrawGridBackground(false)
        chart.setDrawBorders(false)

        val l: Legend = chart.legend
        l.isEnabled = false

        chart.setNoDataTextColor(ContextCompat.getColor(chart.context, 2131099690))

        // Configure X-axis
        val xAxis: XAxis = chart.xAxis
        xAxis.gridColor = Color.WHITE
        xAxis.position = XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(true)
        xAxis.axisLineColor = ContextCompat.getColor(chart.context, R.color.chart_line)
        xAxis.setGridDashedLine(DashPathEffect(floatArrayOf(5f, 5f), 0f))

        val formatter = ChartValueFormatter(chart.context)
        // Configure Y-axis
        val leftAxis: YAxis = chart.axisLeft
        leftAxis.setDrawGridLines(true)
        leftAxis.axisLineColor = ContextCompat.getColor(chart.context, R.color.chart_line)
        leftAxis.setGridDashedLine(DashPathEffect(floatArrayOf(5f, 5f), 0f))
        leftAxis.valueFormatter = formatter
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        // Left-axis label steps are never smaller than 1.
        leftAxis.granularity = 1f
        leftAxis.setDrawAxisLine(true)

        // Both y-axes start at zero, so bar heights are measured from a zero base.
        leftAxis.axisMinimum = 0f
        leftAxis.gridColor = Color.WHITE
        // Disable the right Y-axis
        val rightAxis: YAxis = chart.axisRight
        rightAxis.setDrawGridLines(false)
        rightAxis.valueFormatter = formatter
        rightAxis.isEnabled = false
        rightAxis.axisMinimum = 0f

        // Posted to the main looper, so the no-data text and redraw happen after the current
        // main-thread task finishes rather than inside this call.
        Handler(Looper.getMainLooper()).post {
            chart.setNoDataText(context.getString(R.string.data_not_available))
            chart.invalidate()
        }
    }

    override fun setUpData() {
        val entries = ArrayList<BarEntry>()
        // Each point becomes a bar at x equal to its list index, and its timestamp is appended in
        // the same order, so x index i pairs with timelineLabelItems[i]; for example, three points
        // give x values 0, 1 and 2 and three timestamps.
        mData?.forEachIndexed { index, dataPoint ->
            val y = dataPoint.value.toFloat()
            entries.add(BarEntry(index.toFloat(), y))
            timelineLabelItems.add(dataPoint.timestamp)
        }
        val dataSets: MutableList<IBarDataSet> = ArrayList()
        val dataSet = ChartDataSet(entries)
        dataSet.setDrawValues(false)
        if (dataSet.colors == null) {
            dataSet.colors = ArrayList()
        }
        dataSet.colors.clear()
        dataSet.colors.add(Color.WHITE)

        dataSets.add(dataSet)
        val barData = BarData(dataSets)
        // Turns value labels back on for every set, overriding the earlier setDrawValues(false) on
        // the data set.
        barData.setDrawValues(true)
        val formatter =
            PostfixValueFormatter(mType?.unit ?: "", null)
        for (set in barData.dataSets) set.valueFormatter = formatter

        barData.setValueTextSize(10f)
        // Bar width is in x-axis units; with bars one unit apart, each bar fills a fifth of the
        // gap.
        barData.barWidth = 0.2f
        for (set in barData.dataSets) {
            set.valueTextColor = Color.WHITE
        }

        val size = entries.size

        // With no bars, the chart data is cleared so the no-data text is shown, and the axis setup
        // below is skipped.
        if (size == 0) {
            chart.data = null
            chart.invalidate()
            return
        }

        // Configure Y-axis
        chart.axisLeft.setDrawLabels(true)
        ContextCompat.getColor(chart.context, R.color.chart_line)
        Utils.convertDpToPixel(0.9f)
        chart.axisLeft.textColor =
            ContextCompat.getColor(chart.context, R.color.chart_line)
        chart.axisLeft.axisLineWidth = 0.9f

        // Configure X-axis
        chart.xAxis.labelCount = size
        // The day formatter was built in setChartData over timelineLabelItems, which the loop
        // above just filled.
        chart.xAxis.valueFormatter = mDayFormatter

        chart.xAxis.textColor =
            ContextCompat.getColor(chart.context, R.color.chart_line)
        chart.xAxis.textSize = 10f
        chart.xAxis.axisLineWidth = 0.9f
        chart.setExtraTopOffset(20f)
        chart.setExtraBottomOffset(20f)
        // Replaces the default x-axis renderer with ChartXAxisRenderer, which is given the
        // left-axis transformer to map values to pixels.
        chart.setXAxisRenderer(
            ChartXAxisRenderer(
                chart.viewPortHandler,
                chart.xAxis,
                chart.getTransformer(YAxis.AxisDependency.LEFT)
            )
        )

        chart.data = barData
        chart.invalidate()
    }

}
