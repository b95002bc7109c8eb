package com.obralix.weather.ui.custom.wheel_picker

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker
import java.util.Calendar
import java.util.Date

/**
 * Wheel of the years the moon phase screen can show: 1971 to a hundred years after this one.
 */
class WheelYearPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NumberPicker(context, attrs) {

    init {
        minValue = 1971
        maxValue = Calendar.getInstance().get(Calendar.YEAR) + 100
        wrapSelectorWheel = false
    }

    fun getCurrentYear(): Int = value

    /** Turns the wheel to the year of date (kept inside the range). */
    fun setDefaultDate(date: Date) {
        value = Calendar.getInstance().apply { time = date }.get(Calendar.YEAR)
    }
}
