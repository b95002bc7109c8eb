package com.obralix.weather.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.weather.ui.UnitSettingItemListener
import app.weather.ui.ValueListener
import com.obralix.weather.R

/**
 * One row of the unit settings dialog: the title, then either a two-value toggle (when the
 * firstValue and secondValue attributes are given) or the chosen value, which the dialog sets and
 * whose row it makes clickable.
 */
class UnitSettingItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Told when the toggle changes; set through [setToggleValueChangedListener].
     */
    var valueListener: ValueListener? = null

    private val titleView = TextView(context)
    private val valueView = TextView(context)
    private val toggleView = UnitToggleView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics).toInt()
        setPadding(0, padding, 0, padding)
        titleView.textSize = 16f
        valueView.textSize = 15f
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(valueView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(toggleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.UnitSettingItemView)
        titleView.text = typedArray.getString(R.styleable.UnitSettingItemView_itemTitle) ?: ""
        val firstValue = typedArray.getString(R.styleable.UnitSettingItemView_firstValue)
        val secondValue = typedArray.getString(R.styleable.UnitSettingItemView_secondValue)
        typedArray.recycle()

        if (firstValue != null && secondValue != null) {
            toggleView.setOptions(firstValue, secondValue)
            valueView.visibility = View.GONE
        } else {
            toggleView.visibility = View.GONE
        }
    }

    /**
     * Shows the chosen value, e.g. "km/h" for the wind speed row.
     */
    fun setSelectionValue(value: String) {
        valueView.text = value
    }

    /**
     * true selects the toggle's first value, false its second.
     */
    fun setToggleSelectBySide(firstSide: Boolean) {
        toggleView.setSelectValue(if (firstSide) toggleView.options.firstValue else toggleView.options.secondValue)
    }

    fun setToggleValueChangedListener(listener: ValueListener?) {
        valueListener = listener
        toggleView.state = UnitSettingItemListener(this)
    }
}
