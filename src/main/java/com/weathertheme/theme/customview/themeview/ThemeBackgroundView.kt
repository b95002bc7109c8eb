package com.weathertheme.theme.customview.themeview

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.obralix.weather.R
import listener.ListenerRegistry
import theme.ThemeObserver

/**
 * The weather background behind the home screen. [setWeatherStatus] takes a weather state (the
 * same numbers as the widget backgrounds: negative at night, 1 clear, 3 cloudy, 5 rain, 9 snow ...)
 * and shows the matching background. While attached it is filed under ThemeObserver, so the screen
 * that owns it can drop it again.
 */
class ThemeBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), ThemeObserver {

    var updateHandler: Handler? = Handler(Looper.getMainLooper())
    /** A video theme would play here; none is bundled, so it stays null and not playing. */
    var player: MediaPlayer? = null
    var isPlaying = false
    var isAnimating = false
    var isSkipVisibility = false
    var weatherStatus = 0
        private set
    /** Set by a host that is no theme screen (the lock screen): the view is then not filed under ThemeObserver. */
    var optimizeCallback = false
    /** Dark variant: every status gets the dark city background. */
    var isDarkTheme = false

    init {
        setBackgroundResource(R.drawable.background_default)
    }

    fun setWeatherStatus(status: Int) {
        weatherStatus = status
        val resId = when {
            status < 0 || isDarkTheme -> R.drawable.city_bg_dark
            status == 1 || status == 4 -> R.drawable.city_bg_sunny
            else -> R.drawable.background_default
        }
        background = ContextCompat.getDrawable(context, resId)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (optimizeCallback) return
        val list = ListenerRegistry.listeners[ThemeObserver::class.java] ?: ArrayList()
        if (!list.contains(this)) list.add(this)
        ListenerRegistry.listeners[ThemeObserver::class.java] = list
    }

    /**
     * A dark veil over the background that dims it behind scrolled content, where the platform
     * blur is missing (before Android 12); hidden at first.
     */
    val blurView: View = View(context).apply {
        setBackgroundColor(0x66000000)
        visibility = View.GONE
    }

    init {
        addView(blurView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setVisibleBlurView(visible: Boolean) {
        blurView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
