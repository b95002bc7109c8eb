/*
 * Chart views whose points sit on a timeline. setChartData resets the label list, makes a day
 * formatter that shares it and stores the data, then has subclasses build the data before the
 * chart.
 */
package app.chart

import android.content.Context
import android.util.AttributeSet
import app.chartkit.DayAxisFormatter

/**
 * Extend of [BaseChartView] for charts that need to show items on timeline
 */
abstract class TimelineChartView(context: Context, attrs: AttributeSet?) :
    BaseChartView(context, attrs) {

    var timelineLabelItems = ArrayList<Long>()
    var mDayFormatter: DayAxisFormatter? = null

    final override fun setChartData(
        data: ArrayList<DataPoint>,
        timeOffset: Int,
        type: ChartType2
    ) {
        timelineLabelItems.clear()
        mDayFormatter = DayAxisFormatter(timeOffset, timelineLabelItems)
        // setUpData reads mData, so the data must be stored before it runs.
        super.setChartData(data, timeOffset, type)
        setUpData()
        setUpChart()
    }

    abstract fun setUpChart()

    abstract fun setUpData()
}
