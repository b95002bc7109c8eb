package com.obralix.weather.ui.custom.wheel_picker

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Date

/**
 * Wheel of the twelve months, named in the device's language. The value counts as Calendar.MONTH
 * does: 0 is January.
 */
class WheelMonthPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NumberPicker(context, attrs) {

    init {
        minValue = Calendar.JANUARY
        maxValue = Calendar.DECEMBER
        // months holds a thirteenth, empty name for lunar calendars.
        displayedValues = DateFormatSymbols.getInstance().months.copyOfRange(0, 12)
        wrapSelectorWheel = true
    }

    fun getCurrentMonth(): Int = value

    /** Turns the wheel to the month of date. */
    fun setDefaultDate(date: Date) {
        value = Calendar.getInstance().apply { time = date }.get(Calendar.MONTH)
    }
}
