/*
 * Runs one of three tasks picked by the action code, casting the stored target to match: sizing a
 * status bar view, opening manage-location from home, or refreshing an ongoing notification.
 * Because it is a Runnable, the work happens when the caller runs or posts it, not at
 * construction, so values such as the status bar height are read at that later time.
 */
package app.weather.ui

import com.blankj.utilcode.util.BarUtils
import com.obralix.weather.services.OngoingNotificationService
import com.obralix.weather.ui.custom.StatusBarView

import app.home.HomeFragment
import app.analytics.ButtonClickTracker
import app.events.AnalyticsScreen

class DeferredAction(private val target: Any, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val view = target as StatusBarView
                val params = view.layoutParams
                // Reassigning layoutParams, not only changing the height field, makes the view
                // request a new layout with the new height.
                params.height = BarUtils.getStatusBarHeight()
                view.layoutParams = params
            }
            1 -> {
                val screenEnum = AnalyticsScreen.HOME_MANAGE_LOCATION
                val home = target as HomeFragment
                // This sets the shared enum constant's screenName before logging, as the
                // add-location click does.
                screenEnum.screenName = home.getScreenName()
                ButtonClickTracker.logButtonClick(screenEnum)
                val mainActivity = home.mainActivity
                if (mainActivity != null) mainActivity.openManageLocation()
                // The radar is refreshed only if the adapter, its weather fragment and the radar
                // controller all exist. Any null link quietly skips the refresh.
                val wfAdapter = home.pagerAdapter
                val radar = wfAdapter?.getWeatherFragment()
                if (radar != null) {
                    val radarController = radar.radarController
                    if (radarController != null) radarController.refresh()
                }
            }
            else -> {
                val service = target as OngoingNotificationService
                // With a null address, nothing is updated.
                service.address?.let {
                    service.updateNotification(it)
                }
            }
        }
    }
}
