/*
 * Reacts to home pager page changes: keeps the pager position, the top content's visibility and
 * the chart in step with the page, then tells every ItemCallback page which page class is now
 * selected.
 */
package app.home

import androidx.viewpager2.widget.ViewPager2
import app.events.AnalyticsScreen
import app.analytics.ButtonClickTracker
import app.analytics.setVisible
import app.home.pager.ItemCallback
import app.databinding.FragmentHomeBinding

class HomePageChangeCallback(
        val homeFragment: HomeFragment, val binding: FragmentHomeBinding) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // The first selection seen while the flag is false only sets it, so only later selections
        // are logged as swipes.
        if (!homeFragment.isLoadingWeather) {
            homeFragment.isLoadingWeather = true

        } else {
            ButtonClickTracker.logButtonClick(AnalyticsScreen.HOME_SWIPE)
        }
        binding.viewPager.currentItem = position
        binding.layoutTopContent.setVisible(position == 1)
        homeFragment.updateChart(position, false)
        val callbackItem = homeFragment.pagerAdapter?.fragments?.get(position) as? ItemCallback
        callbackItem?.let {
            homeFragment.pagerAdapter?.fragments?.forEach { (it as? ItemCallback)?.notifyClassChanged(callbackItem::class.java as Class<ItemCallback>) }
        }
        homeFragment.notifyPageVisibility()
    }
}
