/*
 * Completes a weather page after AsyncLayoutInflater has built its layout. The callback attaches
 * the view, sets up the toolbar and the pull-to-refresh by page mode, adds the sections and wires
 * their buttons. It then observes the view model with the fragment's view lifecycle and picks the
 * address to load.
 */
package inflate

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import airquality.detail.AirQualityDetailFragment
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.lifecycle.Observer
import app.home.HomeFragment
import app.home.customview.AirQualityCustomView
import app.home.pager.BooleanResultHandler
import app.home.pager.ClickActionListener
import app.home.pager.HomeCallbackAdapter
import app.home.pager.ManageLocationRunnable
import app.home.pager.ViewUpdateAction
import app.home.pager.WeatherPageFragment
import app.home.pager.WeatherUpdater
import app.ui.binding.WeatherPageBinding

/**
 * Finishes a weather page once its layout has been inflated off the main thread: binds the layout,
 * puts it into the page's container, lays out the sections in their saved order, wires the section
 * actions and starts following the page's view model.
 */
class PageInflateListener(
    private val fragment: WeatherPageFragment,
    private val container: FrameLayout
) : AsyncLayoutInflater.OnInflateFinishedListener {

    /**
     * AsyncLayoutInflater delivers this on the main thread, so views may be touched directly.
     */
    override fun onInflateFinished(view: View, resid: Int, parent: ViewGroup?) {
        // The page may have lost its view while the layout was being inflated.
        if (fragment.view == null) return
        // Kept on the fragment before the sections are added, so the fragment's own methods can
        // reach the layout.
        val binding = WeatherPageBinding.bind(view)
        fragment.binding = binding
        // The page fills the whole container.
        container.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

        if (fragment.showAsSubView) {
            // Inside the home pager the home screen has the toolbar and the pull-to-refresh.
            binding.toolbar.visibility = View.GONE
            // Pulling down on the page does nothing here.
            binding.swipeRefreshLayout.isEnabled = false
        } else {
            // Posting runs the location manager after the click has been handled.
            binding.toolbar.setOnLocationClickListener { binding.root.post(ManageLocationRunnable(fragment)) }
            // The fragment itself handles refreshes.
            binding.swipeRefreshLayout.setOnRefreshListener(fragment)
            fragment.updateToolbarTime()
            fragment.updateCurrentLocationIcon()
        }

        // Sections must exist before their actions are wired; a section that was not added is
        // skipped by the null-safe calls.
        fragment.addSubViews()
        setupSectionActions()

        // Observers tied to the view lifecycle stop when the page's view is destroyed and do not
        // pile up when it is rebuilt.
        val owner = fragment.viewLifecycleOwner
        // Without a view model, nothing is observed and no address is loaded.
        fragment.viewModel?.let { viewModel ->
            val weatherUpdater = WeatherUpdater(fragment, 0)
            viewModel.addressLiveData.observe(owner) { address -> fragment.address = address }
            viewModel.weatherLiveData.observe(owner) { weather -> weatherUpdater.invoke(weather) }
            val loadingUpdate = ViewUpdateAction(fragment, 0)
            viewModel.loadingLiveData.observe(owner) { status -> loadingUpdate.invoke(status) }
            viewModel.aqiLiveData.observe(owner) { aqi -> fragment.onBindAirQuality(aqi) }
            // A new HomeCallbackAdapter is made for each update.
            viewModel.updateLiveData.observe(owner, Observer { HomeCallbackAdapter(fragment, 0).invoke(it) })
            viewModel.layoutChangedLiveData.observe(owner) { changed -> BooleanResultHandler(fragment).invoke(changed) }
            // The page loads the address it was opened for. In the home pager the home screen may
            // already have handed over the selected address (kept in lastActionTime while this
            // page had no view model); it also hands over every later address.
            if (fragment.showAsSubView && WeatherPageFragment.lastActionTime > 0) {
                // With lastActionTime 42, a page in the home pager loads address 42, whatever
                // addressId it had.
                fragment.addressId = WeatherPageFragment.lastActionTime
            }
            // An id of 0 or less loads nothing.
            if (fragment.addressId > 0) {
                viewModel.setAddressId(fragment.addressId, false)
            }
        }
    }

    /**
     * Section actions: the hourly and daily details and the radar switch the home pager to their
     * page, the health tips bring the air quality section into view, its more button opens the air
     * quality screen.
     */
    private fun setupSectionActions() {
        // Outside the home pager there is no HomeFragment, and the three pager actions are not
        // set.
        val home = fragment.parentFragment as? HomeFragment
        home?.let {
            // Pages 2, 3 and 0 are reached with setCurrentItem(..., false), which jumps without a
            // smooth scroll.
            fragment.getHourlyView()?.setActionButtonClickListener(View.OnClickListener { home.binding?.viewPager?.setCurrentItem(2, false) })
            fragment.getDailyView()?.setActionButtonClickListener(View.OnClickListener { home.binding?.viewPager?.setCurrentItem(3, false) })
            fragment.getRadarView()?.setActionButtonClickListener(View.OnClickListener { home.binding?.viewPager?.setCurrentItem(0, false) })
        }
        (fragment.getAirQualityView() as AirQualityCustomView?)?.mHealthTipsView?.setShowMoreClickListener(ClickActionListener(fragment, 0))
        // Until the address is known, the button does nothing.
        fragment.getAirQualityView()?.setActionButtonClickListener(View.OnClickListener {
            fragment.address?.let { fragment.mainActivity?.addFragment(AirQualityDetailFragment.newInstance(it, fragment.timeZoneOffset, true), null) }
        })
        // A tap on a day opens that day's hourly forecast (WeatherPageFragment.onDayClick).
        fragment.getDailyView()?.getContentView()?.setDailyListener(fragment)
    }
}
