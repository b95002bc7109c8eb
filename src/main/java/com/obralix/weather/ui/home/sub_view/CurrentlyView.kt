package com.obralix.weather.ui.home.sub_view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.clicks.WeatherFormatter
import app.ui.binding.CurrentlyViewBinding
import com.obralix.weather.R
import com.obralix.weather.ui.custom_layout_home.subview.WeatherWarningView
import com.obralix.weathersdk.models.weather.Currently
import com.obralix.weathersdk.models.weather.DataDay

/**
 * The current conditions section of the home "Now" page: temperature, description, feels-like,
 * today's high and low, and the warning banner under them.
 */
class CurrentlyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val viewBinding: CurrentlyViewBinding = CurrentlyViewBinding.inflate(LayoutInflater.from(context), this, true)

    val weatherWarningView: WeatherWarningView
        get() = viewBinding.weatherWarningView

    /** Text turns light on a dark theme and dark on a light one. */
    fun setNightMode(nightMode: Boolean) {
        val color = if (nightMode) Color.WHITE else Color.BLACK
        viewBinding.tvTemperature.setTextColor(color)
        viewBinding.tvDescription.setTextColor(color)
        viewBinding.tvFeelsLike.setTextColor(color)
        viewBinding.tvHighLow.setTextColor(color)
    }

    fun bindCurrently(currently: Currently, dataDay: DataDay?) {
        viewBinding.tvTemperature.text = WeatherFormatter.formatTemperature(context, currently.temperature)
        val summary = currently.summary
        viewBinding.tvDescription.text = if (summary.isNullOrEmpty()) "--" else WeatherFormatter.translateSummary(context, summary)
        viewBinding.tvFeelsLike.text = context.getString(R.string.feel) + " " +
                WeatherFormatter.formatTemperature(context, currently.apparentTemperature)
        viewBinding.tvHighLow.text = if (dataDay == null) "--" else
            WeatherFormatter.formatTemperature(context, dataDay.temperatureMax) + " / " +
                    WeatherFormatter.formatTemperature(context, dataDay.temperatureMin)
    }
}
