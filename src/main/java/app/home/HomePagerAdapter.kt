/*
 * Serves a caller-supplied list of home page fragments to a ViewPager2, with typed accessors for
 * the first two slots.
 */
package app.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.home.pager.WeatherPageFragment
import app.radar.RadarFragment
import app.ui.base.BaseFragment

class HomePagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle)
    : FragmentStateAdapter(fragmentManager, lifecycle) {
    var fragments: ArrayList<BaseFragment>? = null

    override fun getItemCount() = fragments?.size ?: 0

    /**
     * Ids equal positions, so each page is keyed only by its index in the list.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun createFragment(position: Int): Fragment {
        // The item count is zero while the list is null; an out-of-range position throws.
        return fragments!![position]
    }

    fun getWeatherFragment(): RadarFragment? {
        return fragments?.get(0) as RadarFragment?
    }

    fun getForecastFragment(): WeatherPageFragment? {
        return fragments?.get(1) as WeatherPageFragment?
    }
}
