/*
 * Routes a click to one of four handlers picked by the action code given at construction, casting
 * the stored target to the type that code expects. Codes 0 to 2 act at once. Any other code first
 * passes a 300 ms debounce and then calls the detail view's listener. The debounce timestamp is
 * kept on WeatherUtils, not on this listener, so it is not tied to one instance.
 */
package app.weather.ui

import android.os.SystemClock
import android.view.View

import com.obralix.weather.ui.custom_layout_home.subview.WeatherWarningView
import com.obralix.weather.ui.home.sub_view.ItemHomeDetailView

import app.analytics.ButtonClickTracker
import app.clicks.WeatherUtils
import app.daily.DailyFragment
import app.events.AnalyticsScreen
import app.home.HomeFragment

/**
 * action picks the target type: 0 WeatherWarningView, 1 DailyFragment, 2 HomeFragment, any
 * other ItemHomeDetailView.
 */
class ClickActionListener(private val target: Any, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                (target as WeatherWarningView).performClick()
            }
            1 -> {
                val fragment = target as DailyFragment
                // Logs a "back" event with an empty second argument before sending the back press
                // to the activity's dispatcher.
                fragment.trackButtonClick("back", "")
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            2 -> {
                val screenEnum = AnalyticsScreen.HOME_ADD_LOCATION
                val home = target as HomeFragment
                // Enum constants are single shared objects, so this screenName stays set to this
                // fragment's name until other code overwrites it.
                screenEnum.screenName = home.getScreenName()
                ButtonClickTracker.logButtonClick(screenEnum)
                val mainActivity = home.mainActivity
                // The click is always logged, but add-location opens only when mainActivity is
                // non-null.
                if (mainActivity != null) mainActivity.openAddLocation()
            }
            else -> {
                // Ignore clicks within 300 ms of the previous one
                if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime < 300L) return
                // The time is stored before the cast and callback. For example, if a click at 1000
                // ms is stored, a click at 1250 ms is dropped and one at 1300 ms goes through.
                WeatherUtils.lastClickTime = SystemClock.elapsedRealtime()
                val detail = target as ItemHomeDetailView
                val cb = detail.listener
                if (cb != null) cb.invoke(detail)
            }
        }
    }
}
