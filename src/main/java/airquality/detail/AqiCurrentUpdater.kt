/*
 * Renders each air quality result on the detail screen. It is invoked with a loaded flag and the
 * data. A missing or negative AQI shows the no-data view with a retry. Otherwise it fills the
 * overview, band, time and place, health tips and pollutant tabs, and launches the forecast
 * coroutine when both forecast records exist. The tabs are added once and the adapter is built
 * once, so later results only refresh their content. The fragment's auqiCurrent,
 * healthRecommendations and tipNames are stored here for its other parts.
 */
package airquality.detail

import android.view.View
import android.widget.TextView
import androidx.core.util.Pair
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.language.LanguageHelper
import com.obralix.weather.R
import com.weather.airquality.detail.healthtips.HealthTipMenu
import com.weather.airquality.models.PollutantType
import com.weather.airquality.models.aqi.AqiAllData
import com.weather.airquality.utils.AirState
import com.weather.airquality.utils.AqiUtils
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Shows each air quality result on the screen: the overview, the band with its meaning, when and
 * where it was measured, the health tips, the pollutant tabs of the trend and the forecasts. A
 * result without data leaves the overview in its no-data state.
 */
internal class AqiCurrentUpdater(private val fragment: AirQualityDetailFragment) :
    (Pair<Boolean, AqiAllData?>) -> Unit {

    override fun invoke(result: Pair<Boolean, AqiAllData?>) {
        val binding = fragment.mBinding
        val context = fragment.requireContext()
        // The refresh spinner stops on every result, including the no-data one.
        binding.swipeRefreshLayout.isRefreshing = false
        val data = result.second
        val detail = data?.aqiDetail
        // A negative AQI counts as no data. The retry asks the view model to fetch again with
        // true.
        if (detail == null || detail.reallyAqiIntValue < 0) {
            binding.overviewView.showNoData { fragment.mViewModel.fetchAqiDetail(true) }
            return
        }
        fragment.auqiCurrent = detail
        binding.overviewView.setData(detail)
        binding.overviewView.showPollutants()

        val aqi = detail.reallyAqiIntValue
        val state = AirState.fromAqiValue(aqi)
        binding.statusText.text = state.getNameString(context)
        binding.levelText.text = "${AqiUtils.getAqiUnitName(context)}: $aqi"
        binding.descriptionText.setText(state.descriptionRes)
        // It is formatted in the app language's locale, so month order and digits follow the app
        // language rather than the device.
        val time = SimpleDateFormat("HH:mm, dd/MM", LanguageHelper.getLocale(fragment.resources))
            .format(Date(detail.updatedTime))
        binding.updateTimeText.text = context.getString(R.string.misc_updated_at, time)
        // Nulls are dropped and repeats removed, e.g. name A, state A and country B give "A, B".
        val place = listOfNotNull(detail.name, detail.state, detail.country).distinct().joinToString(", ")
        binding.sourceText.text = context.getString(R.string.misc_station, place)

        showHealthTips(data)
        addPollutantTabs()

        val aqiForeCast = data.aqiForeCast
        if (aqiForeCast?.forecastRecord != null && aqiForeCast.forecastDailyRecords != null) {
            // Both records are required. The work runs in lifecycleScope, so it is cancelled with
            // the fragment's lifecycle.
            fragment.lifecycleScope.launch {
                AirQualityDataChangedCoroutine(fragment, data).execute()
            }
        }
        if (fragment.scrollToDaily) {
            // The flag is cleared first, so only one result scrolls. post waits for layout, so
            // headerDaily.top is measured.
            fragment.scrollToDaily = false
            binding.scrollView.post { binding.scrollView.smoothScrollTo(0, binding.headerDaily.top) }
        }
    }

    /**
     * One icon per audience; the tapped one's advice is shown under the title, the general
     * population's at first.
     */
    private fun showHealthTips(data: AqiAllData) {
        val binding = fragment.mBinding
        val context = fragment.requireContext()
        val recommendations = data.getHealthRecommendations(context)
        fragment.healthRecommendations = recommendations
        fragment.tipNames = HealthTipMenu.values().map { context.getString(it.labelRes) }
        // The adapter and layout manager are created on the first result only and reused
        // afterwards.
        val adapter = binding.recyclerView.adapter as? HealthTipAdapter ?: HealthTipAdapter().also {
            binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.recyclerView.adapter = it
        }
        // The tip text is read from fragment.healthRecommendations when a tap happens, so it
        // reflects the latest result.
        val showTip = HealthTipMenuCallback { menu ->
            binding.subtitleText.text = context.getString(menu.labelRes) + ": " +
                menu.getHealthTipContent(fragment.healthRecommendations)
        }
        adapter.healthTipMenus = ArrayList(HealthTipMenu.values().toList())
        adapter.listener = showTip
        // A selection made before a refresh is kept. Only the first result defaults to the general
        // population.
        val selected = adapter.selectedMenu ?: HealthTipMenu.GENERAL_POPULATION
        adapter.selectedMenu = selected
        // The selected audience's text is shown now, without waiting for a tap.
        showTip.invoke(selected)
        adapter.notifyDataSetChanged()
    }

    /**
     * The trend's pollutants, added once; each tab's tag is the PollutantType it shows.
     */
    private fun addPollutantTabs() {
        val tabLayout = fragment.mBinding.tabLayout
        // Later results return here, so the tabs and their listener are not added twice.
        if (tabLayout.tabCount > 0) return
        val context = fragment.requireContext()
        val tabs = listOf(
            PollutantType.aqi to AqiUtils.getAqiUnitName(context),
            PollutantType.pm25 to context.getString(R.string.misc_pollutant_pm25),
            PollutantType.co to context.getString(R.string.misc_pollutant_co)
        )
        for ((tag, name) in tabs) {
            val title = TextView(context).apply {
                text = name
                this.tag = tag
                // The padding values are raw pixels, not dp.
                setPadding(24, 8, 24, 8)
            }
            // The tab is added without being selected. The listener is added before tab 0 is
            // selected, so that selection reaches ImageSelectionListener.
            tabLayout.addTab(tabLayout.newTab().setCustomView(title), false)
        }
        tabLayout.addOnTabSelectedListener(ImageSelectionListener(fragment))
        tabLayout.getTabAt(0)?.select()
    }
}
