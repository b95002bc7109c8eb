package com.obralix.weather.ui.custom_layout_home.subview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.analytics.toUnderlined
import app.home.customview.RotatingWarningTask
import app.home.customview.WarningClickListener
import app.home.pager.WeatherPageFragment
import app.ui.binding.WarningViewBinding
import com.obralix.weather.R
import com.obralix.weather.helper.weatherwarning.WarningMessage
import kotlin.jvm.internal.Ref

/**
 * The warning banner of the current conditions. With warnings it rotates their titles every two
 * seconds and a tap opens the warning list; without warnings it rotates the 30-day forecast and
 * radar links. The page pauses the rotation while it is not in front.
 */
class WeatherWarningView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding: WarningViewBinding = WarningViewBinding.inflate(LayoutInflater.from(context), this, true)
    val container: View
        get() = binding.root
    val delayHandler = Handler(Looper.getMainLooper())
    var isPaused = false
    var warningData: List<WarningMessage>? = null
    var currentAddress: Long = -1L
    var timeOffset: Int = 0
    private var marker: WeatherPageFragment.PlaceholderMarker? = null
    private var rotatingTask: RotatingWarningTask? = null

    /** Keeps the page's marker so a tap can reach the page, then shows the warnings of the address. */
    fun bindData(addressId: Long, alerts: List<*>?, marker: WeatherPageFragment.PlaceholderMarker) {
        this.marker = marker
        @Suppress("UNCHECKED_CAST")
        showWarnings(addressId, marker.fragment.timeZoneOffset, alerts as List<WarningMessage>?)
    }

    fun showWarnings(addressId: Long, offset: Int, data: List<WarningMessage>?) {
        delayHandler.removeCallbacksAndMessages(null)
        rotatingTask?.let { container.removeCallbacks(it) }
        isPaused = false
        currentAddress = addressId
        timeOffset = offset
        warningData = data
        val messages = ArrayList<String>()
        if (data.isNullOrEmpty()) {
            messages.add(context.getString(R.string.home_warning_thirty_days))
            messages.add(context.getString(R.string.home_warning_radar))
        } else {
            data.forEach { messages.add(it.title) }
        }
        val index = Ref.IntRef()
        binding.warningText.text = messages[0].toUnderlined()
        visibility = View.VISIBLE
        marker?.let { setOnClickListener(WarningClickListener(data, index, it)) }
        if (messages.size > 1) {
            val task = RotatingWarningTask(index, messages, binding, this)
            rotatingTask = task
            delayHandler.postDelayed(task, 2000L)
        }
    }
}
