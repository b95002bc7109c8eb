/*
 * Handles a tap on one row of the widget list. It logs an analytics event for the tapped widget's
 * type, drops taps that come too soon, and then tries to pin the widget through
 * WidgetUtils.requestPinWidget. If pinning returns false or throws, it opens the widget settings
 * screen of the list's fragment instead.
 */
package app.widgetsettings

import android.os.SystemClock
import android.view.View
import app.clicks.WeatherUtils
import app.events.WidgetType
import app.widget2.WidgetUtils
import com.gartevia.weatherforecast3.ui.widgets.WidgetProvider_4x1
import com.gartevia.weatherforecast3.ui.widgets.WidgetProvider_4x2
import com.gartevia.weatherforecast3.ui.widgets.WidgetProvider_4x3
import com.gartevia.weatherforecast3.ui.widgets.WidgetProvider_4x4
import com.gartevia.weatherforecast3.ui.widgets.WidgetProvider_5x1
import com.gartevia.weatherforecast3.ui.widgets.WidgetProvider_5x2
import com.gartevia.weatherforecast3.ui.widgets.WidgetProvider_5x3
import com.gartevia.weatherforecast3.ui.widgets.WidgetProvider_5x4
import com.gartevia.weatherforecast3.ui.widgets.transparent.WidgetTransparentProvider_4x1
import com.gartevia.weatherforecast3.ui.widgets.transparent.WidgetTransparentProvider_4x2
import com.gartevia.weatherforecast3.ui.widgets.transparent.WidgetTransparentProvider_4x3
import com.gartevia.weatherforecast3.ui.widgets.transparent.WidgetTransparentProvider_4x4
import com.gartevia.weatherforecast3.ui.widgets.transparent.WidgetTransparentProvider_5x1
import com.gartevia.weatherforecast3.ui.widgets.transparent.WidgetTransparentProvider_5x2
import com.gartevia.weatherforecast3.ui.widgets.transparent.WidgetTransparentProvider_5x3
import com.gartevia.weatherforecast3.ui.widgets.transparent.WidgetTransparentProvider_5x4

/**
 * Created for each row by WidgetAdapter's holder, holding the adapter to reach its fragment and
 * the entry that row shows.
 */
class WidgetClickListener(
    private val adapter: WidgetAdapter,
    private val widget: WidgetUtils.WidgetInfo
) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        // Without a fragment nothing happens: no logging and no pinning.
        val fragment = adapter.fragment ?: return

        // Maps the provider class to its analytics type, eight regular and eight transparent
        // sizes; any unlisted class is logged as WEATHER_WIDGETS_4x1.
        val widgetType = when (widget.widgetClass) {
            // Weather widgets
            WidgetProvider_4x1::class.java -> WidgetType.WEATHER_WIDGETS_4x1
            WidgetProvider_4x2::class.java -> WidgetType.WEATHER_WIDGETS_4x2
            WidgetProvider_4x3::class.java -> WidgetType.WEATHER_WIDGETS_4x3
            WidgetProvider_4x4::class.java -> WidgetType.WEATHER_WIDGETS_4x4
            WidgetProvider_5x1::class.java -> WidgetType.WEATHER_WIDGETS_5x1
            WidgetProvider_5x2::class.java -> WidgetType.WEATHER_WIDGETS_5x2
            WidgetProvider_5x3::class.java -> WidgetType.WEATHER_WIDGETS_5x3
            WidgetProvider_5x4::class.java -> WidgetType.WEATHER_WIDGETS_5x4

            // Transparent weather widgets
            WidgetTransparentProvider_4x1::class.java -> WidgetType.WEATHER_TRANSPARENT_WIDGETS_4x1
            WidgetTransparentProvider_4x2::class.java -> WidgetType.WEATHER_TRANSPARENT_WIDGETS_4x2
            WidgetTransparentProvider_4x3::class.java -> WidgetType.WEATHER_TRANSPARENT_WIDGETS_4x3
            WidgetTransparentProvider_4x4::class.java -> WidgetType.WEATHER_TRANSPARENT_WIDGETS_4x4
            WidgetTransparentProvider_5x1::class.java -> WidgetType.WEATHER_TRANSPARENT_WIDGETS_5x1
            WidgetTransparentProvider_5x2::class.java -> WidgetType.WEATHER_TRANSPARENT_WIDGETS_5x2
            WidgetTransparentProvider_5x3::class.java -> WidgetType.WEATHER_TRANSPARENT_WIDGETS_5x3
            WidgetTransparentProvider_5x4::class.java -> WidgetType.WEATHER_TRANSPARENT_WIDGETS_5x4

            else -> WidgetType.WEATHER_WIDGETS_4x1
        }
        // Logged before the tap throttle, so ignored taps are still counted.
        fragment.trackButtonClick(widgetType.eventName, "")

        // Taps within 300 ms of the last accepted one are ignored. FragmentClickListener shares
        // this timestamp in WeatherUtils.lastClickTime, so a tap on either one blocks the other.
        if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime < 300) {
            // With the last accepted tap at 10,000 ms, a tap at 10,250 ms stops here (250 < 300),
            // while one at 10,300 ms goes on.
            return
        }
        // Only accepted taps move the timestamp, so a burst of rapid taps is measured from its
        // first accepted tap.
        WeatherUtils.lastClickTime = SystemClock.elapsedRealtime()
        val context = fragment.requireContext()
        var pinned = false
        try {
            // pinned stays false if this throws, so any exception leads to the settings fallback
            // just like a false result.
            pinned = WidgetUtils.requestPinWidget(
                context,
                widget.widgetClass,
                null,
                null,
                "WIDGETS_MANAGE_SCREEN"
            )
        } catch (e: Exception) {
            // Pinning failed; fall back to the widget settings below
        }
        if (!pinned) {
            fragment.openWidgetSettings()
        }
    }
}
