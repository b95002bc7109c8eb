package app.lifecycle.session

import com.obralix.weather.R

/**
 * Theme attributes read by the chart views.
 */
object StyleableAttrs {
    /**
     * Of the daily chart: whether it keeps a minimum height, as when it fills a window of its own
     * (charts_windowAsActivity, true unless the theme says otherwise).
     */
    val DAILY_VIEW_ATTRS = intArrayOf(R.attr.charts_windowAsActivity)
}
