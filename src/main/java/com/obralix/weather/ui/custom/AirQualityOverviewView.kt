package com.obralix.weather.ui.custom

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.analytics.ViewUtils
import com.obralix.weather.R
import com.weather.airquality.models.aqi.detail.AQIDetail

/**
 * The air quality overview: the index value with its level (US EPA bands), a container for
 * health tips, and the loading and no-data states with a retry button.
 */
class AirQualityOverviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** The parts of the overview other views reach into; the tips container can be hidden. */
    class Details(val tipsContainer: LinearLayout)

    private val tvValue = TextView(context)
    private val tvLevel = TextView(context)
    private val tipsContainer = LinearLayout(context)
    private val progressBar = ProgressBar(context)
    private val tvNoData = TextView(context)
    private val btRetry = Button(context)
    val details: Details? = Details(tipsContainer)

    init {
        orientation = VERTICAL
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40f)
        tvValue.setTypeface(tvValue.typeface, Typeface.BOLD)
        tvLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        tipsContainer.orientation = VERTICAL
        tvNoData.text = context.getString(R.string.home_aqi_no_data)
        btRetry.text = context.getString(R.string.txt_retry)
        addView(tvValue)
        addView(tvLevel)
        addView(tipsContainer)
        addView(progressBar)
        addView(tvNoData)
        addView(btRetry)
        showLoading()
    }

    fun setData(aqiDetail: AQIDetail) {
        val value = aqiDetail.reallyAqiIntValue
        tvValue.text = value.toString()
        tvLevel.text = context.getString(levelName(value))
        show(tvValue, tvLevel)
    }

    fun showLoading() {
        show(progressBar)
    }

    /** No data to show; the retry button runs the given listener. */
    fun showNoData(retryListener: View.OnClickListener) {
        btRetry.setOnClickListener(retryListener)
        show(tvNoData, btRetry)
    }

    private fun show(vararg views: View) {
        for (view in listOf(tvValue, tvLevel, progressBar, tvNoData, btRetry)) {
            ViewUtils.setVisible(view, views.contains(view))
        }
    }

    private fun levelName(value: Int): Int = when {
        value <= 50 -> R.string.home_aqi_good
        value <= 100 -> R.string.home_aqi_moderate
        value <= 150 -> R.string.home_aqi_unhealthy_sensitive
        value <= 200 -> R.string.home_aqi_unhealthy
        value <= 300 -> R.string.home_aqi_very_unhealthy
        else -> R.string.home_aqi_hazardous
    }
}
