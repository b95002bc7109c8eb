/*
 * Handles tab changes in the air-quality history tabs. Selecting a tab highlights its TextView,
 * logs an analytics event chosen by the view's tag and asks the fragment's view model to load
 * history for that tag. Unselecting restores the dark background, and reselecting does nothing.
 */
package airquality.detail

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.google.android.material.tabs.TabLayout
import com.obralix.weather.R
import kotlinx.coroutines.launch
import tracking.ScreenEvent

class ImageSelectionListener(val fragment: AirQualityDetailFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Tabs without a custom view are skipped; a custom view that is not a TextView makes this
        // cast throw.
        val tabTitle = tab.customView as TextView?

        if (tabTitle != null) {
            tabTitle.background =
                ContextCompat.getDrawable(fragment.requireContext(), R.drawable.text_view_bg)
            tabTitle.setTextColor(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.text_3
                )
            )
            //get tab tag
            val tag = tabTitle.tag.toString()
            // Unknown tags log the AQI event but still pass their own tag to loadAqiHistory. A
            // null tag becomes the string "null" through toString, so it logs the AQI event and
            // loads "null".
            val screenEvent = when (tag) {
                "pm25" -> ScreenEvent.AIR_QUALITY_SCREEN_HISTORY_PM25
                "aqi" -> ScreenEvent.AIR_QUALITY_SCREEN_HISTORY_AQI
                "co" -> ScreenEvent.AIR_QUALITY_SCREEN_HISTORY_CO
                else -> ScreenEvent.AIR_QUALITY_SCREEN_HISTORY_AQI
            }
            fragment.trackButtonClick(screenEvent.eventName, "")
            val viewModel = fragment.mViewModel
            // Runs in viewModelScope on the view model's ioDispatcher, so the load is not
            // cancelled with the fragment's view.
            viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                viewModel.loadAqiHistory(tag)
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        val tabTitle = tab.customView as TextView?

        if (tabTitle != null) {
            tabTitle.background =
                ContextCompat.getDrawable(fragment.requireContext(), R.drawable.text_view_bg_dark)
            tabTitle.setTextColor(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.text_3
                )
            )
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
