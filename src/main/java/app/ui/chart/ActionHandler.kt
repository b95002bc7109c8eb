/*
 * Acts as one shared callback whose behaviour is picked by kind. In each branch the target is cast
 * to the type that branch needs and p1 to the argument it expects, so a mismatched kind and target
 * fail with ClassCastException when invoked. Branches update a detail view's loading state, open a
 * language picker, resize a warning dialog, refresh lock screen text, open a full-screen chart for
 * a tapped home detail item, or toggle the search progress bar. Every branch returns Unit.
 */
package app.ui.chart

import android.app.Dialog
import android.content.res.Configuration
import android.view.View
import ads.AdManager2
import app.analytics.ButtonClickTracker
import app.analytics.DialogExtensions
import app.chart.BaseChartView
import app.chart.ChartType2
import app.chart.HomeDetailChartDialog
import app.chart.ListChartView
import app.chart.TrendChartView
import app.chart.WeatherIndexChartView
import app.dialogs.BaseDialog
import app.events.AnalyticsScreen
import app.home.HomeFragment
import app.home.airquality.HomeDetailLayout
import app.language.LanguagePickerController
import app.prefs.AppPreferences
import app.search.SearchFragment
import app.ui.listeners.WeatherWarningDialog
import app.clicks.WeatherFormatter
import com.obralix.weather.BaseApplication
import com.obralix.weather.data.models.Pressure
import com.obralix.weather.data.models.VisibilityUnit
import com.obralix.weather.data.models.WindSpeed
import com.obralix.weather.ui.home.sub_view.ItemHomeDetailView

class ActionHandler(private val target: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // While loading, the arrow is left untouched. Once loading ends, the arrow is
                // hidden if the view is ready and shown otherwise. The callback gets the inverse
                // flag plus the cached height.
                val isLoading = p1 as Boolean
                target as DetailWithRainProbabilityView<*, *, *>
                target.loading = isLoading
                if (!isLoading) {
                    target.arrowView?.visibility = if (target.ready) View.GONE else View.VISIBLE
                }
                target.animationCallback?.invoke(!isLoading, target.cachedHeight)
            }
            1 -> {
                val countryCode = p1 as String
                (target as LanguagePickerController).showLanguagePicker(countryCode)
            }
            2 -> {
                p1 as Configuration
                (target as WeatherWarningDialog).adjustWidth()
            }
            3 -> {
                val needToStartLockScreen = p1 as Boolean?
                target as HomeFragment
                target.updateLockScreenText()
            }
            4 -> {
                val view = target as HomeDetailLayout
                p1 as ItemHomeDetailView
                // Each known item maps to its own analytics constant, and any other view falls
                // into the else arm and is logged with the ozone constant.
                ButtonClickTracker.logButtonClick(
                    when (p1) {
                        view.binding.itemRainProbability -> AnalyticsScreen.HOME_DETAILS_INFO_ITEM_RAIN_PROBABILITY
                        view.binding.itemPrecipitation -> AnalyticsScreen.HOME_DETAILS_INFO_ITEM_PRECIPITATION
                        view.binding.itemHumidity -> AnalyticsScreen.HOME_DETAILS_INFO_ITEM_HUMIDITY
                        view.binding.itemUvIndex -> AnalyticsScreen.HOME_DETAILS_INFO_ITEM_UV_INDEX
                        view.binding.itemCloudCover -> AnalyticsScreen.HOME_DETAILS_INFO_ITEM_CLOUD_COVER
                        view.binding.itemVisibility -> AnalyticsScreen.HOME_DETAILS_INFO_ITEM_VISIBILITY
                        view.binding.itemWindSpeed -> AnalyticsScreen.HOME_DETAILS_INFO_ITEM_WIN_SPEED
                        view.binding.itemWindDirection -> AnalyticsScreen.HOME_DETAILS_INFO_ITEM_WIND_DIRECTION
                        view.binding.itemWindChill -> AnalyticsScreen.HOME_DETAILS_INFO_ITEM_WIND_CHILL
                        view.binding.itemDewPoint -> AnalyticsScreen.HOME_DETAILS_INFO_ITEM_DEW_POINT
                        view.binding.itemPressure -> AnalyticsScreen.HOME_DETAILS_INFO_ITEM_PRESSURE
                        view.binding.itemOzone -> AnalyticsScreen.HOME_DETAILS_INFO_ITEM_OZONE
                        else -> AnalyticsScreen.HOME_DETAILS_INFO_ITEM_OZONE
                    }
                )
                val activity = view.activity
                // Items with a negative icon, or a view with no activity, log the click but open
                // no chart.
                if (activity != null && p1.icon > -1) {
                    // The item's tag must hold the exact name of a ChartType2 constant, since
                    // valueOf throws IllegalArgumentException otherwise.
                    val type = ChartType2.valueOf(p1.tag.toString())
                    // A type with no entry in listeners gives an empty list. An emptyList is not
                    // an ArrayList, so no dialog opens in that case.
                    val list = view.listeners[type] ?: emptyList()
                    // Only data already held in an ArrayList is shown
                    val chartDataEntry = list as? ArrayList
                    if (chartDataEntry != null) {
                        val chartDialog = HomeDetailChartDialog(activity, p1, view.rawOffset, chartDataEntry)
                        view.chartDialog = chartDialog
                        val dialog = Dialog(activity)
                        DialogExtensions.makeFullScreen(dialog)
                        dialog.setContentView(chartDialog.binding.rootView)
                        chartDialog.applyWidth(chartDialog.binding.containerChart)

                        val chartType = chartDialog.type
                        val appContext = BaseApplication.instance
                        val unitLabel: String? = if (appContext != null) {
                            // The preferences singleton is created on first use, so the helper
                            // lookup below does not find it null.
                            if (AppPreferences.instance == null) {
                                AppPreferences.instance = AppPreferences()
                            }
                            val helper = AppPreferences.instance!!.getPreferencesHelper(appContext)
                            // Unit labels are chosen by ordinal position, so reordering ChartType2
                            // constants changes which label each chart gets. Ordinals not listed
                            // get no label.
                            when (chartType.ordinal) {
                                2 -> WeatherFormatter.getPressureUnitLabel(appContext, Pressure.valueOf(helper.getPressureUnit()))
                                3 -> helper.getPrecipitationUnit()
                                6 -> WeatherFormatter.getWindSpeedUnitLabel(appContext, WindSpeed.valueOf(helper.getWindSpeedUnit()))
                                7, 9 -> appContext.resources.getString(2131821494)
                                8 -> {
                                    // The visibility label is picked by comparing the stored
                                    // unit's name with Kmh and Mph, and any other unit gives an
                                    // empty label.
                                    val unit = VisibilityUnit.valueOf(helper.getVisibilityUnit())
                                    val unitName = unit.toString()
                                    if (unitName == VisibilityUnit.Kmh.toString()) {
                                        appContext.getString(2131821483)
                                    } else if (unitName == VisibilityUnit.Mph.toString()) {
                                        appContext.getString(2131821488)
                                    } else {
                                        ""
                                    }
                                }
                                else -> null
                            }
                        } else {
                            null
                        }
                        // For example, subtitle Pressure with label hPa becomes Pressure (hPa),
                        // while a null label leaves just Pressure.
                        chartDialog.binding.tvTitle.text =
                            chartDialog.itemView.subTitle + (if (unitLabel != null) " ($unitLabel)" else "")

                        chartDialog.binding.ivIcon.setImageResource(chartDialog.itemView.icon)

                        // Chart kind ordinal 1 builds a trend chart, 2 builds a weather index
                        // chart, and anything else builds a list chart.
                        val chart: BaseChartView = when (chartDialog.type.chartKind.ordinal) {
                            1 -> TrendChartView(dialog.context, null)
                            2 -> WeatherIndexChartView(dialog.context, null)
                            else -> ListChartView(dialog.context, null)
                        }
                        chartDialog.chart = chart

                        val chartContainer = chartDialog.binding.containerChart
                        // Only the trend chart takes a fill colour, and the data is set before the
                        // chart joins the container.
                        if (chart is TrendChartView) chart.fillChartAreaHexColor = chartDialog.type.fillColorHex
                        chart.setChartData(chartDialog.chartData, chartDialog.index, chartDialog.type)
                        chartContainer.addView(chart)
                        AdManager2.getInstance().showAd(chartDialog.binding.adContainer)
                        // The Dialog is handed to chartDialog before showDialog runs. Showing is
                        // skipped when the activity is no longer active, leaving the chart built
                        // but not shown.
                        chartDialog.dialog = dialog
                        if (DialogExtensions.isActivityActive(activity)) chartDialog.showDialog()
                    }
                }
            }
            else -> {
                // p1 must be a Pair of a numeric type and the query string.
                val pair = p1 as Pair<*, *>
                val type = (pair.first as Number).toInt()
                val query = pair.second as String
                target as SearchFragment
                // A result for an outdated non-empty query is dropped. With searchText par, a
                // result for pa returns early, while a result for an empty query still updates the
                // bar.
                if (query != target.searchText) {
                    if (query.isNotEmpty()) return Unit
                }
                // Nothing happens when the fragment has no binding.
                target.binding?.let {
                    val visibility: Int
                    // Type 2 hides the progress bar. Every other type shows it and resets the
                    // delayed progress and empty-state display.
                    if (type == 2) {
                        visibility = View.GONE
                    } else {
                        visibility = View.VISIBLE
                        target.showProgressDelayed(false)
                        target.updateEmptyState(false, false)
                    }
                    it.progressBar.visibility = visibility
                }
            }
        }
        return Unit
    }
}
