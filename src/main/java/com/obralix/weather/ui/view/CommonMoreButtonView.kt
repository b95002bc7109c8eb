/*
 * A text view that acts as a button: its text comes from a string resource, always underlined and
 * aligned to the right end, and its colour follows the theme mode when applyStyle is called.
 */
package com.obralix.weather.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.analytics.toUnderlined
import com.obralix.weather.R
import icons.WeatherIconMapper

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
        // Clickable and focusable even before the section adds a listener, so it takes taps and
        // keyboard focus.
        isClickable = true
        isFocusable = true
    }

    /**
     * The text view of the button (the button itself), for its compound drawables.
     */
    val appCompatTextView: AppCompatTextView
        get() = this

    /**
     * Shows the string resId, underlined like the default text.
     */
    fun setCustomText(@StringRes resId: Int) {
        text = context.getString(resId).toUnderlined()
    }

    /**
     * Colours the text for the current theme: white in the dark theme, the primary colour
     * otherwise.
     */
    fun applyStyle(context: Context) {
        // The mode is read on each call, so call again after the theme mode changes; the colour
        // comes from the given context's resources.
        setTextColor(
            ContextCompat.getColor(
                context,
                if (WeatherIconMapper.themeMode == WeatherIconMapper.MODE_DARK) R.color.white else R.color.colorPrimary
            )
        )
    }
}
