/*
 * The binding is inflated once into this layout, and the view moves between three states.
 * showLoading shows the spinner, showNoData shows the message with an optional retry, and setData
 * fills in the content. showContent shows or hides the summary, the description and the tips
 * together. The pollutant list is also gated by pollutantsShown, which only showPollutants sets
 * and nothing clears. So once the list is asked for, it returns with every later setData and hides
 * only while loading or showing no data. setData picks the band from the index and fills in the
 * value, the colours, the names and the general health tip. Pollutants with no reading are hidden.
 * isOpen and showAllAirQualities both find the hosting activity through the view's context.
 */
package com.obralix.weather.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.aqi.AqiLevelFragment
import app.home.customize.MoreButtonHolder
import app.ui.binding.AirQualityOverviewBinding
import app.widgetsettings.ActionClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.obralix.weather.R
import com.obralix.weather.ui.main.MainActivity
import com.obralix.weather.ui.view.CommonMoreButtonView
import com.weather.airquality.detail.healthtips.HealthRecommendationsHelper
import com.weather.airquality.models.aqi.detail.AQIDetail
import com.weather.airquality.utils.AirState
import com.weather.airquality.utils.AqiUtils

/**
 * The current air quality of a place: its index in the colour of its band, the band's name and
 * meaning, the scale and the main pollutant. Tapping the summary opens the legend of the air
 * quality levels; the air quality screen also lists every pollutant's concentration. Below come the
 * general health tip and the more button.
 */
class AirQualityOverviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), MoreButtonHolder<CommonMoreButtonView> {

    val binding: AirQualityOverviewBinding =
        AirQualityOverviewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The parts below the summary, whose tips container a host may hide.
     */
    val details: AirQualityOverviewBinding?
        get() = binding

    /**
     * True while the legend of the air quality levels is open over the app.
     */
    val isOpen: Boolean
        get() = (ActivityUtils.getActivityByContext(context) as? FragmentActivity)
            ?.supportFragmentManager?.fragments?.any { it is AqiLevelFragment } == true

    /**
     * Starts false and is only ever set to true.
     */
    private var pollutantsShown = false

    init {
        // Every tap on the summary goes to one ActionClickListener tagged AIR_QUALITY_OVERVIEW.
        binding.layoutSummary.setOnClickListener(
            ActionClickListener(this, ActionClickListener.AIR_QUALITY_OVERVIEW)
        )
    }

    override fun getMoreButton(): CommonMoreButtonView = binding.moreButton

    fun showLoading() {
        binding.progressLoading.visibility = View.VISIBLE
        binding.textNoData.visibility = View.GONE
        // Hiding the content also hides the pollutant list, even when it was asked for.
        showContent(false)
    }

    /**
     * A tap on the message calls retryListener.
     */
    fun showNoData(retryListener: OnClickListener?) {
        binding.progressLoading.visibility = View.GONE
        binding.textNoData.visibility = View.VISIBLE
        // Replaces any earlier listener; null leaves no retry action.
        binding.textNoData.setOnClickListener(retryListener)
        showContent(false)
    }

    private fun showContent(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        binding.layoutSummary.visibility = visibility
        binding.textAqiDescription.visibility = visibility
        binding.tipsContainer.visibility = visibility
        // The list shows only when the content is visible and showPollutants has run.
        binding.layoutPollutants.visibility = if (show && pollutantsShown) View.VISIBLE else View.GONE
    }

    /**
     * Shows a detail on the scale chosen in the air quality settings; one without an index shows
     * the no-data state without a retry.
     */
    fun setData(detail: AQIDetail) {
        val aqi = detail.reallyAqiIntValue
        // Only a negative index means no data; an index of 0 is shown like any other.
        if (aqi < 0) {
            showNoData(null)
            return
        }
        binding.progressLoading.visibility = View.GONE
        binding.textNoData.visibility = View.GONE
        showContent(true)
        // The band supplies the colour, the name and the description.
        val state = AirState.fromAqiValue(aqi)
        binding.textAqiValue.text = aqi.toString()
        binding.textAqiValue.setTextColor(ContextCompat.getColor(context, state.primaryColor))
        binding.textAqiLevel.text = state.getNameString(context)
        // The scale name follows the air quality settings, not the detail.
        binding.textAqiScale.text = AqiUtils.getAqiUnitName(context)
        binding.textAqiDescription.setText(state.descriptionRes)
        val main = pollutantName(detail.mainPollutant)
        // An unknown or null pollutant key leaves the line empty rather than hidden.
        binding.textMainPollutant.text = if (main != null) context.getString(R.string.misc_main_pollutant, main) else ""
        setPollutant(binding.textPm25, R.string.misc_pollutant_pm25, detail.concP25, R.string.misc_unit_ug)
        setPollutant(binding.textPm10, R.string.misc_pollutant_pm10, detail.concPm10, R.string.misc_unit_ug)
        setPollutant(binding.textO3, R.string.misc_pollutant_o3, detail.concO3, R.string.misc_unit_ug)
        setPollutant(binding.textNo2, R.string.misc_pollutant_no2, detail.concNo2, R.string.misc_unit_ug)
        setPollutant(binding.textSo2, R.string.misc_pollutant_so2, detail.concSo2, R.string.misc_unit_ug)
        // Carbon monoxide uses the milligram unit resource; the other five use the microgram one.
        setPollutant(binding.textCo, R.string.misc_pollutant_co, detail.concCo, R.string.misc_unit_mg)
        // The health tip uses the same index value as the band.
        binding.textTip.text = HealthRecommendationsHelper.getHealthRecommendations(context, aqi).generalPopulation
    }

    /**
     * A pollutant the answer did not measure is left out.
     */
    private fun setPollutant(view: TextView, nameRes: Int, value: String?, unitRes: Int) {
        // Null and empty both count as not measured.
        if (value.isNullOrEmpty()) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        // Name, value and unit are put into the one format string.
        view.text = context.getString(R.string.misc_pollutant_value, context.getString(nameRes), value, context.getString(unitRes))
    }

    /**
     * The name of a pollutant key of the answers (p2, p1, o3, n2, s2, co).
     */
    private fun pollutantName(key: String?): String? = when (key) {
        "p2" -> context.getString(R.string.misc_pollutant_pm25)
        "p1" -> context.getString(R.string.misc_pollutant_pm10)
        "o3" -> context.getString(R.string.misc_pollutant_o3)
        "n2" -> context.getString(R.string.misc_pollutant_no2)
        "s2" -> context.getString(R.string.misc_pollutant_so2)
        "co" -> context.getString(R.string.misc_pollutant_co)
        else -> null
    }

    /**
     * Opens the legend of every air quality level over the main screen.
     */
    fun showAllAirQualities() {
        (ActivityUtils.getActivityByContext(context) as? MainActivity)?.addFragment(AqiLevelFragment(), null)
    }

    /**
     * Shows the list of every pollutant.
     */
    fun showPollutants() {
        pollutantsShown = true
        // The flag stays set, so later setData calls keep the list visible.
        binding.layoutPollutants.visibility = View.VISIBLE
    }
}
