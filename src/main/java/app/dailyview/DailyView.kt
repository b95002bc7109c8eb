/*
 * Shows a horizontal daily-forecast chart with a temperature curve, a real-feel curve and rain
 * bars. loadData works out all curve points and rain items in the caller's coroutine context, then
 * switches to the main thread to hand them to the adapter, scroll back to the first position and
 * hide the spinner. Temperature and real-feel are each scaled against their own minimum and
 * maximum across all the days. Each day's curve control points come from its neighbours. showEmpty
 * reverses the visibility switch that loadData makes, and the constructor builds the view binding
 * by hand and overlays a centred progress bar.
 */
package app.dailyview

import app.ui.chart.BaseChartAdapter
import app.ui.chart.ChartData
import app.ui.chart.ChartItem
import app.analytics.hide
import app.analytics.setVisible
import app.analytics.show
import app.common.callbacks.ChartDataUtils
import app.common.callbacks.ChartState
import app.common.callbacks.DayTemperatureData
import app.common.callbacks.PrecipType
import app.common.callbacks.UnitConversions
import app.home.customize.MoreButtonHolder
import app.lifecycle.session.StyleableAttrs
import app.prefs.AppPreferences
import app.ui.binding.ChartLegendBinding
import app.ui.binding.DailyViewBinding
import app.ui.chart.DetailWithRainProbabilityView
import app.ui.weather.ChartStyleConfig
import app.weather.daily.DailyChartAdapter
import layouts.TemperatureBarBinding
import transport.Interpolator
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.blankj.utilcode.util.SizeUtils
import com.obralix.customviews.viewpager3.HorizontalRecyclerview
import com.obralix.weather.ui.custom.EmptyAdView
import com.obralix.weather.ui.view.CommonMoreButtonView
import com.obralix.weathersdk.models.weather.DataDay
import com.obralix.weather.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DailyView : DetailWithRainProbabilityView<DataDay, DayTemperatureData<DataDay>, ChartState<ChartItem>>, MoreButtonHolder<CommonMoreButtonView> {
    val binding: DailyViewBinding
    override var recyclerView: RecyclerView? = null
    /**
     * Always a DailyChartAdapter, set in the constructor. The setters below cast to reach its
     * extra properties.
     */
    override var adapter: BaseChartAdapter<DataDay, DayTemperatureData<DataDay>, ChartState<ChartItem>, *>
    val loadingView: ProgressBar
    override fun getMoreButton(): CommonMoreButtonView
        = binding.btMore

    override val rainAmountLabelView: TextView
        get() = binding.verticalLabelsView.tvLabelRainAmount

    override val arrowView: View
        get() = binding.arrowDay.cardArrow

    override suspend fun loadData(weatherDays: List<DataDay>, gravity: Int) {
        val dayTemperatureDatas: MutableList<DayTemperatureData<DataDay>> = ArrayList<DayTemperatureData<DataDay>>()
        // The extremes start at the opposite float limits, so the first day replaces both. With an
        // empty list both loops are skipped and only empty data reaches the adapter.
        var maxTemperature = -Float.MAX_VALUE
        var maxRealFeelTemperature = -Float.MAX_VALUE
        var minTemperature = Float.MAX_VALUE
        var minRealFeelTemperature = Float.MAX_VALUE
        // Holds the point being finished in the current pass. It is the one added to the result at
        // the end of each pass.
        val lastData = Ref.ObjectRef<DayTemperatureData<DataDay>?>()
        // Lazily create the shared preferences singleton
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        // This unit flag is used both for converting every value and for building every
        // DayTemperatureData, so all points share one unit.
        val defaultTemperature = AppPreferences.instance!!.getPreferencesHelper(context).isTemperatureCelsius()
        for (i in weatherDays.indices) {
            val temperature = UnitConversions.convertTemperature(weatherDays[i].getFirstValue(), defaultTemperature)
            if (temperature > maxTemperature) {
                maxTemperature = temperature
            }
            if (temperature < minTemperature) {
                minTemperature = temperature
            }
            val realFeel = UnitConversions.convertTemperature(weatherDays[i].getSecondValue(), defaultTemperature)
            if (realFeel > maxRealFeelTemperature) {
                maxRealFeelTemperature = realFeel
            }
            if (realFeel < minRealFeelTemperature) {
                minRealFeelTemperature = realFeel
            }
        }
        val deltaTemperature = maxTemperature - minTemperature
        val deltaRealFeelTemperature = maxRealFeelTemperature - minRealFeelTemperature
        // Carries the next day's prepared point from one pass to the next. On the next pass it
        // becomes lastData, so the object used as a neighbour is the same one later added to the
        // list.
        var next: DayTemperatureData<DataDay>? = null
        for (i in weatherDays.indices) {
            var current: DayTemperatureData<DataDay>? = lastData.element
            val temp = UnitConversions.convertTemperature(weatherDays[i].getFirstValue(), defaultTemperature)
            val realFeel = UnitConversions.convertTemperature(weatherDays[i].getSecondValue(), defaultTemperature)
            // Only true on the first pass, when lastData is still empty.
            if (current == null) {
                current = DayTemperatureData(weatherDays[i], defaultTemperature)
                current.firstPoint.value = UnitConversions.normalize(temp, minTemperature, deltaTemperature)
                current.secondPoint.value = UnitConversions.normalize(realFeel, minRealFeelTemperature, deltaRealFeelTemperature)
                // lastData is a second object with the same values as current. On the first pass
                // the "previous" neighbour is therefore a separate copy of day one itself.
                lastData.element = DayTemperatureData(weatherDays[i], defaultTemperature)
                lastData.element!!.firstPoint.value = UnitConversions.normalize(temp, minTemperature, deltaTemperature)
                lastData.element!!.secondPoint.value = UnitConversions.normalize(realFeel, minRealFeelTemperature, deltaRealFeelTemperature)
            }
            if (next != null) {
                lastData.element = next
            }
            // The last day has no following day, so a copy of its own point stands in as the next
            // neighbour.
            if (i == weatherDays.size - 1) {
                next = DayTemperatureData(lastData.element!!.data, defaultTemperature)
                next.firstPoint.value = lastData.element!!.firstPoint.value
                next.secondPoint.value = lastData.element!!.secondPoint.value
            } else {
                val nextData = weatherDays[i + 1]
                val nextTemperature = UnitConversions.convertTemperature(nextData.getFirstValue(), defaultTemperature)
                val nextRealFeel = UnitConversions.convertTemperature(nextData.getSecondValue(), defaultTemperature)
                next = DayTemperatureData(weatherDays[i + 1], defaultTemperature)
                next.firstPoint.value = UnitConversions.normalize(nextTemperature, minTemperature, deltaTemperature)
                next.secondPoint.value = UnitConversions.normalize(nextRealFeel, minRealFeelTemperature, deltaRealFeelTemperature)
            }
            // Each point's control points depend on the previous and the next day's normalized
            // values, so both must be ready before this call. That is why next is built ahead of
            // time.
            lastData.element!!.firstPoint.updateControlPoints(current!!.firstPoint, next.firstPoint)
            lastData.element!!.secondPoint.updateControlPoints(current.secondPoint, next.secondPoint)
            // Only the last day's end control has its second value rewritten from its own value,
            // after the neighbour-based update. This order matters, because otherwise
            // updateControlPoints would overwrite it.
            if (i == weatherDays.size - 1) {
                lastData.element!!.secondPoint.endControl.second = Interpolator.interpolate(0.5f, lastData.element!!.secondPoint.value, 0.25f, lastData.element!!.secondPoint.value)
                lastData.element!!.firstPoint.endControl.second = Interpolator.interpolate(0.5f, lastData.element!!.firstPoint.value, 0.25f, lastData.element!!.firstPoint.value)
            }
            // The first day's start control is pulled a quarter of the way toward 0.5. For
            // example, a value of 0.9 gives 0.9 − 0.4 × 0.25 = 0.8. With a single day, both this
            // adjustment and the end adjustment apply to the same point.
            if (i == 0) {
                lastData.element!!.secondPoint.startControl.first = lastData.element!!.secondPoint.value - (lastData.element!!.secondPoint.value - 0.5f) * 0.25f
                lastData.element!!.firstPoint.startControl.first = lastData.element!!.firstPoint.value - (lastData.element!!.firstPoint.value - 0.5f) * 0.25f
            }
            dayTemperatureDatas.add(lastData.element!!)
        }
        val rainAmountDatas = ArrayList<ChartItem>()
        for (weatherDay in weatherDays) {
            // A missing or empty precipitation type counts as rain. "snow" or "sleet" in any
            // letter case, for example "Sleet", counts as snow, and any other type counts as rain.
            rainAmountDatas.add(ChartItem(weatherDay.getPrecipProbability(), if (weatherDay.getPrecipType() == null || weatherDay.getPrecipType().isEmpty()) PrecipType.RAIN else if (weatherDay.getPrecipType().lowercase() == "snow" || weatherDay.getPrecipType().lowercase() == "sleet") PrecipType.SNOW else PrecipType.RAIN, weatherDay.getPrecipIntensity()))
        }
        val maxRainAmountScale = ChartDataUtils.buildRainAmountScale(rainAmountDatas)
        // All view and adapter changes are made on the main thread. The work above is done in
        // whatever context the caller's coroutine uses.
        withContext(Dispatchers.Main) {
            val offset: Int = DEFAULT_OFFSET
            // The more button is shown only when the holder has enabled it. Otherwise its
            // visibility is left as it was.
            if (mEnableShowMoreOnDataLoaded) binding.btMore.show()
            adapter.setData(ChartData(weatherDays, ArrayList<DayTemperatureData<DataDay>>(dayTemperatureDatas), maxRainAmountScale), gravity)
            binding.more.setVisibility(View.VISIBLE)
            binding.emptyLayout.setVisibility(View.GONE)
            binding.emptyLayout.onHidden()
            // The data is set before scrolling, so the scroll to DEFAULT_OFFSET and the position
            // update act on the new items.
            if (recyclerView != null) {
                recyclerView!!.stopScroll()
                recyclerView!!.scrollToPosition(offset)
                updateCurrentPosition(offset)
            }
            loadingView.hide()
        }
    }

    /**
     * Mirrors the content switch in loadData: it hides the chart, shows and notifies the empty
     * layout, and removes the spinner.
     */
    override fun showEmpty() {
        binding.more.setVisibility(View.GONE)
        binding.emptyLayout.setVisibility(View.VISIBLE)
        binding.emptyLayout.onShown()
        loadingView.hide()
    }

    override fun checkLoadMore() {
        super.checkLoadMore()
        // After the base check, the description labels under the chart are made visible.
        binding.verticalLabelsView.llDescription.setVisible(true)
    }

    fun setDailyListener(mListener: ChartStyleConfig?) {
        (adapter as? DailyChartAdapter)?.chartStyle = mListener
    }

    fun setIsFromHomeScreen(mIsFromHomeScreen: Boolean) {
        (adapter as? DailyChartAdapter)?.initialized = mIsFromHomeScreen
    }

    override fun setLoadingViewVisible(visible: Boolean) {
        loadingView.setVisible(visible)
    }

    constructor(context: Context) : super(context, null) {
        val inflater = LayoutInflater.from(context)
        // The layout is inflated without attaching it and then added as a child, so this view is
        // its parent.
        val root = inflater.inflate(R.layout.layout_daily_view, this, false)
        addView(root)
        // Each required child is looked up by id. A missing one throws at once, with an error
        // naming the resource.
        val fullScreenButton = ViewBindings.findChildViewById<CommonMoreButtonView>(root, R.id.fullScreenButton)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.fullScreenButton))
        val emptyLayout = ViewBindings.findChildViewById<EmptyAdView>(root, R.id.emptyLayout)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.emptyLayout))
        val arrowDay = ViewBindings.findChildViewById<View>(root, R.id.arrowDay)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.arrowDay))
        val arrowDayBinding = TemperatureBarBinding.bind(arrowDay)
        val more = ViewBindings.findChildViewById<LinearLayoutCompat>(root, R.id.more)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.more))
        val rvHorizontalList = ViewBindings.findChildViewById<HorizontalRecyclerview>(root, R.id.rv_horizontal_list)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.rv_horizontal_list))
        val verticalLabelsView = ViewBindings.findChildViewById<View>(root, R.id.verticalLabelsView)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.verticalLabelsView))
        val viewRainVerticalLabelsBinding = ChartLegendBinding.bind(verticalLabelsView)
        // The inflated root must be a FrameLayout; any other root type fails this cast.
        binding = DailyViewBinding(root as FrameLayout,
                fullScreenButton,
                emptyLayout,
                arrowDayBinding,
                more,
                rvHorizontalList,
                viewRainVerticalLabelsBinding)
        adapter = DailyChartAdapter(context)
        recyclerView = binding.rvHorizontalList
        // A 30dp square progress bar is centred over the content and added after the inflated
        // root.
        loadingView = ProgressBar(context)
        val w = SizeUtils.dp2px(30f)
        val layoutParams = FrameLayout.LayoutParams(w, w)
        layoutParams.gravity = Gravity.CENTER
        addView(loadingView, layoutParams)
        recyclerView!!.setAdapter(adapter)
        // With no attribute set, the values come from the theme. Index 0 defaults to true when
        // absent, and the array is recycled right after reading.
        val typedArray = context.obtainStyledAttributes(null, StyleableAttrs.DAILY_VIEW_ATTRS)
        val WINDOW_AS_ACTIVITY = typedArray.getBoolean(0, true)
        typedArray.recycle()
        if (WINDOW_AS_ACTIVITY) {
            minimumHeight = SizeUtils.dp2px(300f)
        }
        // Points the more-button holder at this binding's button.
        btMore = binding.btMore
        background = ContextCompat.getDrawable(context, R.drawable.bg_day_view)
    }

    companion object {
        /**
         * The position scrolled to after each load; 0 is the first day.
         */
        const val DEFAULT_OFFSET: Int = 0
    }
}
