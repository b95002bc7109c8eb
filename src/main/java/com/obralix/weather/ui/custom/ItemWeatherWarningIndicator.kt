package com.obralix.weather.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import app.ui.binding.WarningIndicatorBinding
import app.weather.ui.ToggleSwitchListener
import app.weather.ui.WarningIndicatorTouchListener
import com.obralix.weather.R

/**
 * A settings row of one warning or notification type: a title and a switch. Touching a switch
 * that is enabled but locked (not clickable, the last one left on) shows toastMessage.
 *
 * Attributes: indicatorTitle, the row's title; indicatorToast, the locked-switch toast.
 */
class ItemWeatherWarningIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val mBinding: WarningIndicatorBinding = WarningIndicatorBinding.inflate(LayoutInflater.from(context), this)

    /**
     * x of the last touch-down on the switch.
     */
    var startX = 0f

    /**
     * Re-armed on each touch-down, so one gesture shows the toast at most once.
     */
    var canShowToast = true

    var toastMessage: String = context.getString(R.string.text_bad_weather_warning_minimum_one)

    val toggle: SwitchCompat
        get() = mBinding.switchView

    /**
     * The whole row; clicks on it outside the switch land here.
     */
    val containerToggle: View
        get() = mBinding.root

    init {
        val values = context.obtainStyledAttributes(attrs, R.styleable.ItemWeatherWarningIndicator)
        try {
            mBinding.title.text = values.getString(R.styleable.ItemWeatherWarningIndicator_indicatorTitle) ?: ""
            values.getString(R.styleable.ItemWeatherWarningIndicator_indicatorToast)?.let { toastMessage = it }
        } finally {
            values.recycle()
        }
        toggle.setOnCheckedChangeListener(ToggleSwitchListener(this, 0))
        toggle.setOnTouchListener(WarningIndicatorTouchListener(this))
    }
}
