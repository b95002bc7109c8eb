package com.obralix.weather.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import ads.AdManager2
import com.obralix.weather.R

/**
 * What a forecast chart shows when it has no data: a "no data" text and, below it, an ad slot
 * that is filled while the empty state shows.
 */
class EmptyAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val adContainer = FrameLayout(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val message = TextView(context)
        message.setText(R.string.txt_no_data)
        message.gravity = Gravity.CENTER
        val padding = (16 * resources.displayMetrics.density).toInt()
        message.setPadding(padding, padding, padding, padding)
        addView(message, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(adContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun showAd() {
        AdManager2.getInstance().showAd(adContainer)
    }

    fun hideAd() {
        adContainer.removeAllViews()
    }
}
