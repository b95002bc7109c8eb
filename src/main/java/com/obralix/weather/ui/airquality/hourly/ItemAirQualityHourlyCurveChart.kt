/*
 * setData keeps three shares (previous hour, this hour, next hour) and gives both paints the
 * colour of this hour's AQI band. onDraw draws two segments that meet at the centre at this hour's
 * height. Each outer end sits at the average of this hour and its neighbour. The neighbouring item
 * computes the same average at its touching edge, so adjacent items join into one unbroken
 * polyline. y turns a share into a pixel row, inset by the stroke width.
 */
package com.obralix.weather.ui.airquality.hourly

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.common.callbacks.DailyItem
import com.weather.airquality.utils.AirState

/**
 * One hour's piece of the air quality curve: from half way to the previous hour through this
 * hour's value to half way to the next, with a dot on the value; heights are shares of the
 * largest index. The colour follows the hour's AQI band.
 */
class ItemAirQualityHourlyCurveChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val line = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // 3 dp, converted to pixels by the screen density.
        strokeWidth = 3 * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
    }
    private val dot = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Index 0 is the previous hour, 1 this hour and 2 the next hour.
     */
    private var heights = floatArrayOf(0f, 0f, 0f)

    /**
     * Draws the piece of a DailyItem.
     */
    fun setData(chartData: DailyItem.Column) {
        heights = floatArrayOf(chartData.previous, chartData.current, chartData.next)
        val color = ContextCompat.getColor(context, AirState.fromAqiValue(chartData.value.toDouble()).primaryColor)
        line.color = color
        dot.color = color
        invalidate()
    }

    private fun y(share: Float): Float {
        // The stroke width is kept free above and below, so the round caps are not clipped.
        // Example: a view 100 high with no padding and a 6 px stroke gives top 6 and bottom 94,
        // and a share of 0.5 lands at y 50.
        val top = paddingTop + line.strokeWidth
        val bottom = height - paddingBottom - line.strokeWidth
        // Shares outside 0..1 are clamped, so the curve never leaves the inset band.
        return bottom - (bottom - top) * share.coerceIn(0f, 1f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val middle = width / 2f
        val value = y(heights[1])
        // Shares of 0.2 for the previous hour and 0.6 for this hour put the left end at 0.4. The
        // previous item's right end uses the same value.
        canvas.drawLine(0f, y((heights[0] + heights[1]) / 2), middle, value, line)
        canvas.drawLine(middle, value, width.toFloat(), y((heights[1] + heights[2]) / 2), line)
        // The dot's radius is one and a half times the line width.
        canvas.drawCircle(middle, value, line.strokeWidth * 1.5f, dot)
    }
}
