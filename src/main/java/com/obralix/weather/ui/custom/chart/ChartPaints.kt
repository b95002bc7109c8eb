package com.obralix.weather.ui.custom.chart

import android.content.Context
import android.graphics.Color
import android.util.TypedValue

/**
 * Colours and sizes shared by the forecast chart columns.
 */
internal object ChartPaints {
    const val HIGH_LINE_COLOR = 0xFFFFB74D.toInt()
    const val LOW_LINE_COLOR = 0xFF4FC3F7.toInt()
    const val RAIN_COLOR = 0xFF42A5F5.toInt()
    const val SNOW_COLOR = 0xFFB0BEC5.toInt()

    /** The theme's primary text colour, so labels read on the light and on the dark screens. */
    fun textColor(context: Context): Int {
        val value = TypedValue()
        if (context.theme.resolveAttribute(android.R.attr.textColorPrimary, value, true)) {
            return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
        }
        return Color.DKGRAY
    }

    fun dp(context: Context, value: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)
    }

    fun sp(context: Context, value: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.resources.displayMetrics)
    }
}
