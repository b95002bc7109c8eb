package app.home

import app.locations.ManageLocationsFragment
import app.events.EventSettings
import app.ui.base.BaseScreenFragment
import app.home.pager.WeatherUpdater

/**
 * kind 0 takes an event list for a HomeFragment. Other kinds mark the ManageLocationsFragment
 * result.
 */
class HomeListChangeConsumer(private val source: BaseScreenFragment, private val kind: Int) : Function1<Any?, Any> {
    override fun invoke(data: Any?): Any {
        if (kind != 0) {
            val fragment = source as ManageLocationsFragment
            // The flag is set for any Boolean value, null included.
            fragment.resultBundle.putBoolean("address_list_changed", true)
            return Unit
        }

        val eventList = data as ArrayList<*>
        val fragment = source as HomeFragment
        // No event changes anything before the first weather arrives.
        if (fragment.weatherEntity != null) {
            if (eventList.contains(EventSettings.TIME_FORMAT_CHANGED)) {
                fragment.refreshToolbarTitle()
            }
            // Charts 2 and 3 and the weather page are redrawn for every event set that lacks
            // RADAR_LAYER_TYPE_CHANGED; the page binds its weather again only as a new one.
            if (!eventList.contains(EventSettings.RADAR_LAYER_TYPE_CHANGED)) {
                fragment.updateChart(2, true)
                fragment.updateChart(3, true)
                fragment.currentWeatherPage()?.let { page ->
                    page.weatherEntity?.let { weather ->
                        page.weatherEntity = null
                        WeatherUpdater(page, 0).invoke(weather)
                    }
                }
            } else {
                // The radar page loads its map again, with the layer just stored.
                fragment.pagerAdapter?.getWeatherFragment()?.radarController?.refresh()
            }
        }
        return Unit
    }
}
