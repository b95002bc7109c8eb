package com.obralix.weather.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import app.analytics.toUnderlined
import com.obralix.weather.R

/**
 * The underlined "More" link under a home section. It is a plain text button; the section sets its
 * click listener.
 */
class CommonMoreButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER_VERTICAL or Gravity.END
        text = context.getString(R.string.more).toUnderlined()
        isClickable = true
        isFocusable = true
    }
}
