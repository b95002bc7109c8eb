package app.home

import app.apps.TopUsedAppsAdapter
import app.home.pager.WeatherPageFragment

/**
 * kind 0 treats target as HomeFragment and any other value as TopUsedAppsAdapter. A target of the
 * wrong type throws ClassCastException.
 */
class HomeViewRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val homeFragment = target as HomeFragment
                homeFragment.showWeatherPage()
                // The page and its detail view may each be null. The run then ends without focus
                // or highlight.
                val weatherPage = homeFragment.currentWeatherPage()
                if (weatherPage != null) {
                    val subViewName = "VIEW_HUMILITY"
                    val detailView = weatherPage.getDetailView()
                    if (detailView != null) {
                        WeatherPageFragment.requestFocusDelayed(detailView)
                        val contentView = detailView.contentView
                        // Only the humidity item reacts to this sub view
                        if (subViewName == "VIEW_HUMILITY") {
                            contentView.binding.humidityView.highlight()
                        }
                    }
                }
            }
            else -> (target as TopUsedAppsAdapter).getInstalledInstance(false)
        }
    }
}
