/*
 * Draws a background picked from the dark flag and the last weather status, with a full-size child
 * view on top that can dim it. setWeatherStatus stores the status before it picks, so applyTheme
 * and refreshTheme can redraw with it after a theme change. Registration happens in
 * onAttachedToWindow, and onDetachedFromWindow removes only the IdProvider entry.
 */
package com.weathertheme.theme.customview.themeview

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.model.iditem.IdProvider
import app.prefs.AppPreferences
import com.obralix.weather.R
import icons.WeatherIconMapper
import listener.ListenerRegistry
import theme.ThemeAwareView
import theme.ThemeObserver
import theme.ViewRegistry

/**
 * The weather background behind the home screen. [setWeatherStatus] takes a weather state (the
 * same numbers as the widget backgrounds: negative at night, 1 clear, 3 cloudy, 5 rain, 9 snow ...)
 * and shows the applied background theme's picture for it. While attached it is filed under
 * ThemeObserver, so the screen that owns it can drop it again, and under IdProvider, so a new
 * background theme or the dark switch redraws it.
 */
class ThemeBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), ThemeObserver, ThemeAwareView {

    var updateHandler: Handler? = Handler(Looper.getMainLooper())
    /** A video theme would play here; none is bundled, so it stays null and not playing. */
    var player: MediaPlayer? = null
    var isPlaying = false
    var isAnimating = false
    var isSkipVisibility = false
    var weatherStatus = 0
        private set
    /** Set by a host that is no theme screen (the lock screen): the view is then filed under neither ThemeObserver nor IdProvider. */
    var optimizeCallback = false
    /**
     * The menu's dark background, followed while filed under IdProvider: every status gets the
     * dark city background.
     */
    var isDarkTheme = AppPreferences.getInstance().getPreferencesHelper(context).isDarkTheme

    init {
        setBackgroundResource(R.drawable.background_default)
    }

    fun setWeatherStatus(status: Int) {
        weatherStatus = status
        // Dark mode wins over every status. The status is still stored, so leaving dark mode
        // brings back the weather picture.
        val resId = when {
            isDarkTheme -> R.drawable.city_bg_dark
            // A state no theme has a picture for (0: unknown weather) keeps the default.
            else -> WeatherIconMapper.getBackgroundRes(status).takeIf { it != 0 } ?: R.drawable.background_default
        }
        // Replaces the view's own background; blurView is a child view, so it stays on top.
        background = ContextCompat.getDrawable(context, resId)
    }

    override fun applyTheme(mode: Int) {
        // Any mode other than MODE_DARK counts as light.
        isDarkTheme = mode == WeatherIconMapper.MODE_DARK
        setWeatherStatus(weatherStatus)
    }

    override fun refreshTheme() {
        setWeatherStatus(weatherStatus)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The flag is read only here, so it must be set before attaching; changing it later
        // neither files nor unfiles the view.
        if (optimizeCallback) return
        // Each registry list is read, created when absent and written back; the contains checks
        // keep a reattached view from being filed twice.
        val list = ListenerRegistry.listeners[ThemeObserver::class.java] ?: ArrayList()
        if (!list.contains(this)) list.add(this)
        ListenerRegistry.listeners[ThemeObserver::class.java] = list
        @Suppress("UNCHECKED_CAST")
        val views = ViewRegistry.registry[IdProvider::class.java] as ArrayList<Any>? ?: ArrayList()
        if (!views.contains(this)) views.add(this)
        ViewRegistry.registry[IdProvider::class.java] = views
    }

    /**
     * The ThemeObserver entry stays for the owning screen to remove, and a view that was never
     * filed is simply not found.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (ViewRegistry.registry[IdProvider::class.java] as ArrayList<*>?)?.remove(this)
    }

    /**
     * A dark veil over the background that dims it behind scrolled content, where the platform
     * blur is missing (before Android 12); hidden at first.
     */
    val blurView: View = View(context).apply {
        setBackgroundColor(0x66000000)
        visibility = View.GONE
    }

    /**
     * This block must stay below blurView: Kotlin runs initializers in declaration order, so an
     * earlier block would find blurView not yet built.
     */
    init {
        addView(blurView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * GONE rather than INVISIBLE, so a hidden veil is skipped in both layout and drawing.
     */
    fun setVisibleBlurView(visible: Boolean) {
        blurView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
