/*
 * setData keeps the day's share, clamped to 0..1, and the colour of its AQI band, then asks for a
 * redraw. onDraw builds a bar centred horizontally that is 40% of the view's width and stands on
 * the bottom padding. Its height is the share of the height inside the padding. The corner radius
 * is half the bar's width, so both ends are fully rounded.
 */
package com.obralix.weather.ui.airquality.daily

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.common.callbacks.DailyItem
import com.weather.airquality.utils.AirState

/**
 * One day's column of the air quality chart: a rounded bar whose height is the day's share of the
 * largest index, coloured by its AQI band.
 */
class ItemAirQualityDailyChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bar = RectF()
    private var ratio = 0f

    /**
     * Draws the column of a DailyItem.
     */
    fun setData(chartData: DailyItem.Column) {
        // A share outside 0..1 is clamped, so 1.3 draws a full-height bar and -0.2 draws nothing.
        ratio = chartData.current.coerceIn(0f, 1f)
        // The colour comes from the day's AQI value, not from its share.
        paint.color = ContextCompat.getColor(context, AirState.fromAqiValue(chartData.value.toDouble()).primaryColor)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The local width shadows the view's own, which the following lines read as this.width.
        // Example: a view 50 wide and 200 high with 10 padding at top and bottom, and ratio 0.5.
        // The bar is 20 wide, runs from x 15 to 35, is 90 high from y 100 to 190, and has corner
        // radius 10.
        val width = width * 0.4f
        val height = (this.height - paddingTop - paddingBottom) * ratio
        bar.set((this.width - width) / 2, this.height - paddingBottom - height, (this.width + width) / 2, (this.height - paddingBottom).toFloat())
        canvas.drawRoundRect(bar, width / 2, width / 2, paint)
    }
}
