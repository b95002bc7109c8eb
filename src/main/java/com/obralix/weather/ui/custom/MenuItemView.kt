package com.obralix.weather.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.ui.widgets.ToggleListener

/**
 * One row of the drawer menu: its title (android:text) and, for the rows that switch a feature,
 * a toggle. The toggle shows once the row gets a state or a listener; a user switch is reported
 * to the listener, a state set by [setToggleEnable] is not.
 */
class MenuItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val titleView = TextView(context)
    val toggle = SwitchCompat(context)
    private var toggleListener: ToggleListener? = null
    private var settingState = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        isClickable = true
        val typedArray = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        titleView.text = typedArray.getText(0)
        typedArray.recycle()
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        toggle.visibility = View.GONE
        addView(toggle, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        toggle.setOnCheckedChangeListener { _, isChecked ->
            if (!settingState) {
                toggleListener?.onToggle(this, isChecked)
            }
        }
    }

    /**
     * Shows the toggle in the given state without telling the listener.
     */
    fun setToggleEnable(enable: Boolean) {
        toggle.visibility = View.VISIBLE
        settingState = true
        toggle.isChecked = enable
        settingState = false
    }

    fun setToggleStateChangeListener(listener: ToggleListener?) {
        toggle.visibility = View.VISIBLE
        toggleListener = listener
    }

    fun isChecked(): Boolean = toggle.isChecked
}
