/*
 * Kind 0 takes air-quality data for a HomeFragment. Every other kind takes a Pair of a
 * weather-data list and a home address id, and rebuilds a LocationListFragment's location cards
 * from it. Each address's LocationCardView is cached in itemViews by address id, so cards are
 * reused while the container is cleared and refilled in list order. Cards beyond maxVisibleItems
 * follow isExpanded, and in that case the expand/collapse button shows instead of the divider
 * line.
 */
package app.home

import android.view.View
import app.analytics.ViewUtils
import app.tasks.AirQualityRunnable
import app.ui.base.BaseFragment
import app.ui.weather.ExpandCollapseClickListener
import app.ui.weather.LocationItemClickListener
import navigation.LocationCardView
import navigation.LocationListFragment
import com.obralix.weather.data.models.WeatherData
import com.weather.airquality.models.aqi.AqiAllData

class HomeDataConsumer(private val source: BaseFragment, private val kind: Int) : Function1<Any?, Any> {
    override fun invoke(data: Any?): Any {
        if (kind == 0) {
            val aqiData = data as AqiAllData
            val fragment = source as HomeFragment
            // The load from this payload runs once per raising of isAddressListVisible, because
            // the flag is cleared right after.
            if (fragment.isAddressListVisible) {
                fragment.viewModel?.loadWeatherData(aqiData, true)
                fragment.isAddressListVisible = false
            }
            // The runnable is posted 200 ms later on every call, whether or not the load above
            // ran.
            fragment.mainHandler.postDelayed(AirQualityRunnable(1, fragment, aqiData), 200L)
            return Unit
        }

        val pairData = data as Pair<*, *>
        val fragment = source as LocationListFragment
        val binding = fragment.mBinding

        val addresses = pairData.first as List<*>
        // An empty list only hides the view. itemViews, listData and the click listener keep their
        // earlier values.
        if (addresses.isEmpty()) {
            val navigation = binding.viewListLocation
            ViewUtils.hide(navigation)
        } else {
            val navigation = binding.viewListLocation
            ViewUtils.show(navigation)
            // Reading second as a Number lets either an Int or a Long id through toLong.
            val homeAddressId = (pairData.second as Number).toLong()
            val callback = HomeWeatherConsumer(fragment, 1)
            navigation.currentAddressId = homeAddressId
            navigation.onItemClickListener = callback
            navigation.listData = addresses

            val navigationBinding = navigation.binding
            // Cached cards are detached here before being added back in the loop below.
            navigationBinding.llLocations.removeAllViews()
            val size = addresses.size
            var index = 0
            var hasHiddenItems = false
            while (index < size) {
                val weatherData = addresses[index] as WeatherData
                val id = weatherData.address.id
                val itemViews = navigation.itemViews
                val itemView: LocationCardView
                if (!itemViews.containsKey(id)) {
                    itemView = LocationCardView(navigation.mContext, null)
                    itemViews[id] = itemView
                } else {
                    itemView = itemViews[id]!!
                }
                // Index is raised before the check, so it is the 1-based position. With
                // maxVisibleItems 3, the fourth card is the first one governed by isExpanded.
                index++
                // Items past the visible limit follow the expanded state
                if (index > navigation.maxVisibleItems) {
                    ViewUtils.setVisible(itemView, navigation.isExpanded)
                    hasHiddenItems = true
                } else {
                    ViewUtils.setVisible(itemView, true)
                }
                itemView.bind(weatherData, homeAddressId, LocationItemClickListener(callback, 0))
                navigationBinding.llLocations.addView(itemView)
            }
            val btExpandCollapse: View = navigationBinding.btExpandCollapse
            // The button and the divider line are shown exclusively: the button when some card
            // passed the limit, the line otherwise.
            ViewUtils.setVisible(btExpandCollapse, hasHiddenItems)
            val viewLine: View = navigationBinding.viewLine
            ViewUtils.setVisible(viewLine, !hasHiddenItems)
            btExpandCollapse.setOnClickListener(ExpandCollapseClickListener(navigation, 0))
        }
        return Unit
    }
}
