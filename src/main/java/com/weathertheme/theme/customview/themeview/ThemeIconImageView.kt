/*
 * Shows a weather icon picked by icon name alone: the name is mapped to a code at a fixed hour,
 * and the applied icon theme gives the drawable for that code.
 */
package com.weathertheme.theme.customview.themeview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.icons.IconMapper
import icons.WeatherIconMapper

/**
 * Image of a weather icon in the applied icon theme.
 */
class ThemeIconImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    /**
     * Shows the icon for a forecast icon name; only "-night" names show the night icon.
     */
    fun setWeatherStatus(icon: String?) {
        // The hour is fixed at 12, so the time of day never chooses the icon. Unlike
        // WeatherIconMapper.getIconRes, no fallback theme is tried, so the applied theme's
        // resource is set as it is.
        val code = IconMapper.mapIcon(12, icon, true)
        setImageResource(WeatherIconMapper.currentTheme.getIconRes(code))
    }
}
