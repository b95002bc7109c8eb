package com.obralix.weather.ui.custom

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.weather.ui.ValueListener
import app.welcome.ActionClickListener
import app.welcome.DialogClickListener
import com.obralix.weather.R

/**
 * Two side-by-side values, one of them selected. Tapping the first value goes through
 * ActionClickListener kind 1, the second through DialogClickListener kind 1; both select the value
 * and tell [state].
 */
class UnitToggleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var options = UnitToggleOptions("", "")
        private set
    var selectedValue: String = ""
        private set
    var state: ValueListener? = null

    private val firstView = createValueView()
    private val secondView = createValueView()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(firstView)
        addView(secondView)
        firstView.setOnClickListener(ActionClickListener(this, 1))
        secondView.setOnClickListener(DialogClickListener(this, 1))
    }

    fun setOptions(firstValue: String, secondValue: String) {
        options = UnitToggleOptions(firstValue, secondValue)
        firstView.text = firstValue
        secondView.text = secondValue
        updateSelection()
    }

    fun setSelectValue(value: String) {
        selectedValue = value
        updateSelection()
    }

    private fun updateSelection() {
        for (view in arrayOf(firstView, secondView)) {
            val selected = view.text.toString() == selectedValue
            view.isSelected = selected
            view.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            view.setTextColor(
                ContextCompat.getColor(context, if (selected) R.color.colorPrimary else R.color.colorPrimaryText)
            )
        }
    }

    private fun createValueView(): TextView {
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
        return TextView(context).apply {
            setPadding(padding, padding, padding, padding)
            textSize = 15f
        }
    }
}
