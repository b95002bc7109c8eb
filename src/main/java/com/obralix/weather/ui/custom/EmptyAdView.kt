package com.obralix.weather.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import ads.AdManager2
import com.obralix.weather.R

/**
 * Empty state of a list or chart: a message ("no data" until one is set), an action button under it and room for the shared banner ad,
 * which is loaded while the state is shown (onShown) and dropped when it is hidden (onHidden).
 */
class EmptyAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val messageView = TextView(context)
    @JvmField val mBtnAction = TextView(context)
    private val adContainer = FrameLayout(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        messageView.setText(R.string.txt_no_data)
        messageView.gravity = Gravity.CENTER
        messageView.textSize = 15f
        messageView.setPadding(padding, padding, padding, padding)
        mBtnAction.textSize = 15f
        mBtnAction.setPadding(padding, padding, padding, padding)
        addView(messageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(mBtnAction, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(adContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setTextColor(color: Int) {
        messageView.setTextColor(color)
        mBtnAction.setTextColor(color)
    }

    fun setMessage(message: String) {
        messageView.text = message
    }

    fun onShown() {
        AdManager2.getInstance().adHolder?.load(adContainer)
    }

    fun onHidden() {
        adContainer.removeAllViews()
    }
}
