/*
 * Only kind 0 does anything; other kinds run nothing. It switches the HomeFragment to the chart
 * page. When a weather page with a detail view exists, it also focuses that view and highlights
 * its humidity item.
 */
package app.home

import app.home.pager.WeatherPageFragment

class HomeViewRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val homeFragment = target as HomeFragment
                homeFragment.showChartPage()
                val weatherPage = homeFragment.currentWeatherPage()
                if (weatherPage != null) {
                    val subViewName = "VIEW_HUMILITY"
                    val detailView = weatherPage.getDetailView()
                    if (detailView != null) {
                        weatherPage.focusSubView(detailView)
                        val contentView = detailView.getContentView()
                        // Only the humidity item reacts to this sub view
                        if (subViewName == "VIEW_HUMILITY") {
                            contentView.binding.itemHumidity.highlight()
                        }
                    }
                }
            }
        }
    }
}
