/*
 * Builds a full-screen window from SwipeItemBinding, adds it through WindowManager over other apps
 * and the lock screen, and later removes it, with the `showing` flag deciding under
 * synchronized(this) whether adding or removing goes ahead. show() inflates a fresh binding and
 * sets up the swipe layout and blinking arrows. It sizes the window to the physical display plus a
 * bottom system bar inset, adds the view, binds tap listeners and registers a minute-tick
 * receiver. updateWeather() fills icon, summary, place, temperature and clock, and each tick
 * refreshes the clock while showing. A full swipe calls service.unlock(), taps start the main
 * activity, and hide() reverses show().
 */
package lockscreen

import analytics.AnalyticsEvent3
import app.tracking.ScreenSession
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.daimajia.swipe.SwipeLayout
import com.obralix.weather.R
import com.obralix.weather.services.LockScreenService
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.Currently
import app.ui.binding.SwipeItemBinding
import app.dialogs.LockScreenController
import app.analytics.ButtonClickTracker
import app.analytics.ViewUtils
import icons.WeatherIconMapper
import app.language.LanguageHelper
import app.toasts.AppLogger
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.base.BaseDateTime
import app.prefs.AppPreferences
import app.analytics2.Analytics
import app.clicks.DateFormats
import app.clicks.WeatherFormatter
import app.clicks.WeatherUtils
import java.util.TimeZone

/**
 * Full-screen lock screen overlay with swipe-to-unlock.
 * Shows current weather and time over the device lock screen.
 */
class LockScreenOverlay(
    val service: LockScreenService,
    internal val wm: WindowManager
) {

    /**
     * Feeds both the title in updateWeather() and the id passed by openApp(); while null the title
     * is cleared and openApp() sends -1.
     */
    internal var address: Address? = null
    /**
     * Becomes true only after addView succeeds, and false only after removeView succeeds, so it
     * mirrors whether the root view is attached.
     */
    private var showing = false

    // Current view binding
    var binding = SwipeItemBinding.inflate(LayoutInflater.from(service))
        /**
         * Replaced on every show() that gets past the early return; hide() removes the root of
         * whatever binding is held at that moment.
         */
        internal set

    // Timezone offset in milliseconds
    private val timeZoneOffset: Int
        get() = TimeZone.getDefault().getOffset(System.currentTimeMillis())

    // Lazy property holders, initialized on first access.
    private val offsetHolder = lazy { TimeZone.getDefault().rawOffset }
    private val statusHolder = lazy { LockStatus() }

    // ───────────────────────────────────────────────────────────────────────────
    // Time tick — update clock/date every minute
    // ───────────────────────────────────────────────────────────────────────────

    private val timeTickReceiver = object : BroadcastReceiver() {
        // Receivers registered without a handler run on the main thread, so the view updates below
        // happen on the UI thread.
        override fun onReceive(context: Context, intent: Intent) {
            // Guards against a tick delivered after hide() cleared the flag but before the
            // receiver was gone.
            if (showing) {
                updateTime()
            }
        }
    }

    private val screenSession = ScreenSession("lock", null)
    /**
     * hide() reads .value, so the controller is created on the first hide() of a shown overlay
     * even if no dialog was ever opened.
     */
    private val dialogHolder = lazy { LockScreenController() }

    /**
     * Show the lock screen overlay with swipe-to-unlock.
     */
    fun show() {
        // The sub-screen is reset before the name is read. The screen is logged on every call, even
        // when the overlay is already showing, and only when the name is non-empty.
        screenSession.setSubScreen(null)
        val screenName = screenSession.screenName
        if (screenName.isNotEmpty()) {
            Analytics.logScreenView(screenName, "")
        }
        // Returning before inflation keeps the attached view's binding in place; otherwise hide()
        // would try to remove a view that was never added.
        if (showing) return

        // A new binding per show means a view removed by hide() is never re-added.
        binding = SwipeItemBinding.inflate(LayoutInflater.from(service))
        val b = binding

        // Marquee for title
        b.textTitle.isSelected = true

        // Setup the theme background view
        val partialBg = b.includedForecast.backgroundView
        partialBg.optimizeCallback = true
        partialBg.isDarkTheme = false

        // Setup swipe layout
        b.swipeLayout.showMode = SwipeLayout.ShowMode.PullOut
        // The same frame is the drag target for both edges, so one background serves a left or
        // right swipe.
        b.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, b.swipeLayout.findViewById(R.id.frame_background_swipe))
        b.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, b.swipeLayout.findViewById(R.id.frame_background_swipe))
        // Only horizontal drags open the layout, which is what onOpen() treats as an unlock.
        b.swipeLayout.isTopSwipeEnabled = false
        b.swipeLayout.isBottomSwipeEnabled = false

        // Blink animations
        b.imageLeft.startAnimation(createBlinkAnimation())
        // Each view gets its own animation instance: alpha runs from 1.0 to 0.4 over 1000 ms, then
        // back, forever, a full pulse every 2 seconds.
        b.imageRight.startAnimation(createBlinkAnimation())

        // Swipe listener — unlock when fully swiped
        b.swipeLayout.addSwipeListener(OverlaySwipeListener(b, this))

        synchronized(this) {
            // Checked again inside the lock so that two overlapping show() calls cannot both add a
            // window.
            if (!showing) {
                try {
                    // Overlay on all apps + lock screen
                    @Suppress("DEPRECATION")
                    val windowType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // From API 26 overlay windows must use TYPE_APPLICATION_OVERLAY; older
                        // releases use TYPE_PHONE.
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    } else {
                        WindowManager.LayoutParams.TYPE_PHONE
                    }

                    // NOT_FOCUSABLE keeps key input with the window beneath, and LAYOUT_NO_LIMITS
                    // lets the window extend past the screen edges, which the enlarged height
                    // below relies on.
                    @Suppress("DEPRECATION")
                    val flags = (
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            or WindowManager.LayoutParams.FLAG_FULLSCREEN
                            or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                            or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        )

                    ScreenUtils.isPortrait()
                    ScreenUtils.isPortrait()

                    // Layout fullscreen
                    @Suppress("DEPRECATION")
                    binding.rootFrame.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_LOW_PROFILE
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        )

                    // ── Get real physical screen size (bypass window insets) ──
                    var realScreenWidth = ScreenUtils.getScreenWidth()
                    // ScreenUtils values are the fallback kept when the metrics lookup below
                    // throws; the inset then stays 0 and no margin is changed.
                    var realScreenHeight = ScreenUtils.getScreenHeight()
                    var systemBarsBottomInset = 0
                    try {
                        val bounds: Rect = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // Android 11+: use WindowMetrics for true physical bounds
                            wm.currentWindowMetrics.bounds
                        } else {
                            // Android 10 and below
                            @Suppress("DEPRECATION")
                            val display = wm.defaultDisplay
                            val metrics = Point()
                            // getRealSize reports the whole display, including areas taken by
                            // system bars.
                            display.getRealSize(metrics) // getRealSize = full physical size
                            Rect(0, 0, metrics.x, metrics.y)
                        }
                        realScreenWidth = bounds.width()
                        realScreenHeight = bounds.height()

                        // ── Get system bar heights ──
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // Status bar height, replaced by the nav bar height when there is a nav bar
                            systemBarsBottomInset = BarUtils.getStatusBarHeight()
                            if (BarUtils.isSupportNavBar()) {
                                systemBarsBottomInset = BarUtils.getNavBarHeight()
                            }

                            // Extend window to fill behind the system bar
                            realScreenHeight = realScreenHeight + systemBarsBottomInset
                        }
                    } catch (e: Exception) {
                        // Any failure in the measurements is only logged; the overlay is still
                        // added with whatever sizes were reached.
                        AppLogger.log(e)
                    }

                    // ── Adjust bottom margin on swipeBack frame ──
                    if (systemBarsBottomInset > 0) {
                        val frameSwipeBackLP = binding.frameSwipeBack.layoutParams
                        // Worked case: bounds 1080×2400 and a 126 px nav bar give a 1080×2526
                        // window, and frameSwipeBack gets a 126 px bottom margin if 126 exceeds
                        // margin_small_on_nav_bar; otherwise its layout margin stays.
                        if (systemBarsBottomInset > service.resources.getDimensionPixelSize(
                                R.dimen.margin_small_on_nav_bar
                            )
                        ) {
                            // Move content up from under the nav bar
                            val clp = frameSwipeBackLP as? ConstraintLayout.LayoutParams
                            // If the frame's parent is not a ConstraintLayout the cast yields null
                            // and the margin is left as is.
                            clp?.let {
                                it.bottomMargin = systemBarsBottomInset
                                binding.frameSwipeBack.layoutParams = it
                            }
                        }
                    }

                    val params = WindowManager.LayoutParams(
                        realScreenWidth,
                        realScreenHeight,
                        windowType,
                        flags,
                        PixelFormat.TRANSLUCENT
                    )
                    // Centred with zero offsets; the window is positioned relative to the display
                    // centre.
                    params.gravity = Gravity.CENTER
                    params.x = 0
                    params.y = 0

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // On API 30+ the window frame is laid out to fit the system bars insets.
                        params.setFitInsetsTypes(WindowInsets.Type.systemBars())
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        params.layoutInDisplayCutoutMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // API 30+ lets content draw into display cutouts on every edge; API
                            // 28–29 keep the platform default.
                            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
                        } else {
                            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
                        }
                    }

                    // If addView throws, the outer catch logs it and `showing` stays false, so
                    // listeners and the receiver are never set up and a later show() starts over.
                    wm.addView(binding.rootFrame, params)

                    // Bind click listeners
                    bindClickListeners()

                    // Register time tick listener
                    try {
                        // ACTION_TIME_TICK can only be received by a receiver registered in code.
                        // updateWeather() sets the clock first; each tick moves it on.
                        val timeTickFilter = IntentFilter(Intent.ACTION_TIME_TICK)
                        // A failed registration is swallowed: the overlay still counts as showing,
                        // but the clock then changes only when updateWeather() runs.
                        service.registerReceiver(timeTickReceiver, timeTickFilter)
                    } catch (e: Exception) {
                        // ignore
                    }

                    // Set last, after the window is attached, so hide() never removes a view that
                    // was not added.
                    showing = true
                } catch (e: Exception) {
                    AppLogger.log(e)
                }
            }
        }
    }

    /**
     * Hide and remove the overlay.
     */
    fun hide() {
        synchronized(this) {
            try {
                if (showing) {
                    // Runs before the receiver is dropped; if it throws, the catch below leaves
                    // `showing` true, so the next hide() retries and show() keeps returning early.
                    wm.removeView(binding.rootFrame)
                    try {
                        // unregisterReceiver throws IllegalArgumentException for a receiver that
                        // is not registered, as when registration in show() failed; that is
                        // ignored here.
                        service.unregisterReceiver(timeTickReceiver)
                    } catch (_: Exception) {
                        // ignore
                    }
                    // Dismiss any managed dialog
                    dialogHolder.value.dialog?.dismiss()
                    // Clearing the reference lets a later dialog start from null.
                    dialogHolder.value.dialog = null
                    showing = false
                }
            } catch (e: Exception) {
                AppLogger.log(e)
            }
        }
    }

    // ───────────────────────────────────────────────────────────────────────────
    // Click listeners
    // ───────────────────────────────────────────────────────────────────────────

    private fun bindClickListeners() {
        val b = binding
        // The bottom divider, the swipe-back frame and the icon all log the same open-app event
        // and call openApp().
        b.dividerBottom.setOnClickListener {
            ButtonClickTracker.logButtonClick(AnalyticsEvent3.LOCK_SCREEN_OPEN_APP)
            openApp()
        }

        b.frameSwipeBack.setOnClickListener {
            ButtonClickTracker.logButtonClick(AnalyticsEvent3.LOCK_SCREEN_OPEN_APP)
            openApp()
        }

        b.imageIcon.setOnClickListener {
            ButtonClickTracker.logButtonClick(AnalyticsEvent3.LOCK_SCREEN_OPEN_APP)
            openApp()
        }
    }

    /**
     * Launch the app main activity.
     */
    fun openApp() {
        // Falls back to -1 when there is no address or the address has no id.
        val addressId = if (address != null && address!!.id != null) {
            address!!.id!!
        } else {
            -1L
        }
        val intent = WeatherUtils.createMainIntent(
            service,
            addressId,
            "LOCK_SCREEN"
        )
        // Launched from the service context with the mode label "LOCK_SCREEN".
        service.startActivity(intent)
    }

    // ───────────────────────────────────────────────────────────────────────────
    // Time
    // ───────────────────────────────────────────────────────────────────────────

    private fun updateTime() {
        // The offset is the current default zone offset, including daylight saving time.
        binding.textSubtitle.text =
            DateFormats.formatDateWithOffset(service, System.currentTimeMillis(), timeZoneOffset)

        // The 12-hour pattern keeps a leading zero: 14:05 shows "02:05", and the AM/PM view below
        // shows the marker.
        binding.includedSummary.tvTime.text =
            DateFormats.formatWithPattern(
                timeZoneOffset,
                System.currentTimeMillis(),
                if (AppPreferences.getInstance()
                    .getPreferencesHelper(service)
                    .is24HourFormat()
                ) "HH:mm" else "hh:mm"
            )

        // Update AM/PM visibility — only show when 12-hour format is active
        val is24Hour =
            AppPreferences.getInstance()
                .getPreferencesHelper(service)
                .is24HourFormat()
        // The AM/PM view is hidden in 24-hour mode and filled only in 12-hour mode, so a switch
        // between modes takes effect on the next tick.
        ViewUtils.setVisible(binding.includedSummary.tvAmPm, !is24Hour)
        if (!is24Hour) {
            binding.includedSummary.tvAmPm.text =
                DateFormats.formatWithPattern(
                    timeZoneOffset,
                    System.currentTimeMillis(),
                    "a"
                )
        }
    }

    private fun createBlinkAnimation(): AlphaAnimation = AlphaAnimation(1f, 0.4f).apply {
        duration = 1000
        interpolator = LinearInterpolator()
        repeatCount = Animation.INFINITE
        repeatMode = Animation.REVERSE
    }

    // ───────────────────────────────────────────────────────────────────────────
    // Swipe listener
    // ───────────────────────────────────────────────────────────────────────────

    private class OverlaySwipeListener(
        private val binding: SwipeItemBinding,
        private val overlay: LockScreenOverlay
    ) : SwipeLayout.SwipeListener {
        /**
         * Fires once the surface has fully opened to either edge; unlocking is left to the
         * service.
         */
        override fun onOpen(layout: SwipeLayout?) {
            ButtonClickTracker.logButtonClick(AnalyticsEvent3.LOCK_SCREEN_SWIPE_UNLOCK)
            overlay.service.unlock()
        }

        override fun onClose(layout: SwipeLayout?) {
            // Undoes any fade left by onUpdate() when the surface snaps back.
            binding.layoutSwipeRoot.alpha = 1.0f
        }

        override fun onUpdate(layout: SwipeLayout?, open: Int, topOffset: Int) {
            // Maps the horizontal offset to a fade that is equal in both directions: open 0 gives
            // 500 (alpha 1.0), open 200 or -200 gives 300 (alpha 0.6), and open ±500 gives 0
            // (transparent).
            val progress = if (open > 0) 500 - open else open + 500

            val alpha: Float = progress.toFloat() / 500
            binding.layoutSwipeRoot.alpha = alpha
        }

        /**
         * Required by SwipeListener; no action is needed at these stages.
         */
        override fun onStartOpen(layout: SwipeLayout?) {
        }

        override fun onStartClose(layout: SwipeLayout?) {
        }

        override fun onHandRelease(layout: SwipeLayout?, xvel: Float, yvel: Float) {
        }
    }

    // ───────────────────────────────────────────────────────────────────────────
    // Weather data update
    // ───────────────────────────────────────────────────────────────────────────

    /**
     * Update the overlay view with weather data.
     *
     * @param b View binding to update
     * @param currently Current weather
     */
    fun updateWeather(
        b: SwipeItemBinding,
        currently: Currently
    ) {
        // Icon for the current hour
        val timeNowForIcon: BaseDateTime =
            DateTime(System.currentTimeMillis(), DateTimeZone.forOffsetMillis(timeZoneOffset))
        // The hour comes from the same zone offset as the clock, so the icon choice and the
        // displayed time agree.
        val hour: Int =
            timeNowForIcon
                .chronology
                .hourOfDay()
                .get(timeNowForIcon.millis)
        // Worked case: with a +3,600,000 ms offset, 23:30 UTC yields hour 0, so the icon mapper
        // gets the local hour, not the UTC one.
        b.imageArrow.setImageResource(
            WeatherIconMapper.getWeatherIcon(
                hour,
                currently.getIcon()
            )
        )

        // Translated summary
        LanguageHelper.applyLanguage(service)
        // Read after applyLanguage() has run for the service, so the translation below follows the
        // app's chosen language.
        val rawSummary = currently.getSummary()
        val translatedSummary = WeatherFormatter.translateSummary(service, rawSummary)
        // The translated summary goes into textPressure, whatever that view's name suggests.
        b.textPressure.text = translatedSummary

        // The place, the temperature and the clock, which otherwise waits for the first tick.
        b.textTitle.text = address?.addressName
        // The temperature text and its unit come from WeatherFormatter.
        b.textTemperature.text = WeatherFormatter.formatTemperatureWithUnit(service, currently.temperature)
        // updateTime() writes into the field `binding`, not the `b` passed in, so the clock lands
        // on the current overlay even when another binding is being filled.
        updateTime()
    }

    @Suppress("unused")
    private inner class LockStatus {
        fun setLockNow() {
        }

        @Suppress("unused")
        fun removeLockScreen() {
            // Removes the overlay through the same locked path as a direct hide() call.
            hide()
        }
    }

    /**
     * The application context of the lock screen service.
     */
    val appContext: Context
        get() = service.applicationContext
}
