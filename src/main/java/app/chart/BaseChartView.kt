/*
 * Base layout for chart views that holds the data points, time offset and chart type; setChartData
 * stores all three, and subclasses override it to draw.
 */
package app.chart

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import java.util.TimeZone

open class BaseChartView(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs) {

    var mTimeOffset = TimeZone.getDefault().rawOffset
    var mType: ChartType2? = null
    var mData: List<DataPoint>? = null

    open fun setChartData(
        data: ArrayList<DataPoint>,
        timeOffset: Int,
        type: ChartType2
    ) {
        this.mData = data
        this.mTimeOffset = timeOffset
        this.mType = type
    }

}
