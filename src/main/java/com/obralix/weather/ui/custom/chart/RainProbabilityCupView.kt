package com.obralix.weather.ui.custom.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A small cup that fills with a column's share of the series' largest precipitation amount
 * (0 empty, 1 full).
 */
class RainProbabilityCupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var level = 0f

    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = ChartPaints.dp(context, 1.5f)
        color = ChartPaints.RAIN_COLOR
    }
    private val waterPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ChartPaints.RAIN_COLOR }
    private val rect = RectF()

    fun setRainPrecipitationValue(value: Float) {
        level = value.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = outlinePaint.strokeWidth
        val left = inset
        val right = width - inset
        val top = inset
        val bottom = height - inset
        val waterTop = bottom - level * (bottom - top)
        rect.set(left, waterTop, right, bottom)
        canvas.drawRect(rect, waterPaint)
        rect.set(left, top, right, bottom)
        canvas.drawRect(rect, outlinePaint)
    }
}
