package com.obralix.weather.ui.hourly.sub_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ViewUtils
import app.common.callbacks.ChartDataUtils
import app.common.callbacks.ChartState
import app.common.callbacks.ListDialog
import app.common.callbacks.PrecipType
import app.common.callbacks.UnitConversions
import app.home.customize.MoreButtonHolder
import app.ui.binding.HourlyViewBinding
import app.ui.chart.BaseChartAdapter
import app.ui.chart.ChartData
import app.ui.chart.ChartItem
import app.ui.chart.DetailWithRainProbabilityView
import com.obralix.weather.ui.view.CommonMoreButtonView
import com.obralix.weathersdk.models.weather.DataHour
import hourly.adapter.HourlyChartAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The hourly forecast chart: one column per hour with its icon, temperature curve, chance of
 * precipitation and amount. It is the header of the hourly page and the hourly section of the
 * home page.
 */
class HourlyView(context: Context, attrs: AttributeSet?) :
    DetailWithRainProbabilityView<DataHour, ListDialog<DataHour>, ChartState<ChartItem>>(context, attrs),
    MoreButtonHolder<CommonMoreButtonView> {

    val binding = HourlyViewBinding.inflate(LayoutInflater.from(context), this, true)
    override var recyclerView: RecyclerView? = binding.recyclerView
    override var adapter: BaseChartAdapter<DataHour, ListDialog<DataHour>, ChartState<ChartItem>, *> =
        HourlyChartAdapter(context)

    override val rainAmountLabelView: TextView
        get() = binding.tvLabelRainAmount

    override val arrowView: View?
        get() = null

    init {
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        btMore = binding.btMore
    }

    override fun getMoreButton(): CommonMoreButtonView = binding.btMore

    /** Passes a tapped hour's position to [listener]. */
    fun setOnclickItem(listener: (Int) -> Unit) {
        (adapter as HourlyChartAdapter).onHourClickListener = listener
    }

    fun scrollToStart() {
        binding.recyclerView.stopScroll()
        binding.recyclerView.scrollToPosition(0)
    }

    /**
     * Scales the temperatures within the series: each column's curve starts halfway to the
     * previous hour and ends halfway to the next (the first and last keep their own value at the
     * outer edge).
     */
    override suspend fun loadData(dataList: List<DataHour>, timeZoneOffset: Int) {
        var min = Float.MAX_VALUE
        var max = -Float.MAX_VALUE
        for (hour in dataList) {
            min = minOf(min, hour.temperature.toFloat())
            max = maxOf(max, hour.temperature.toFloat())
        }
        val values = dataList.map { UnitConversions.normalize(it.temperature.toFloat(), min, max - min) }
        val points = ArrayList<ListDialog<DataHour>>(dataList.size)
        val rain = ArrayList<ChartItem>(dataList.size)
        for (i in dataList.indices) {
            val previous = values[if (i > 0) i - 1 else i]
            val next = values[if (i < values.size - 1) i + 1 else i]
            points.add(ListDialog(dataList[i], (previous + values[i]) / 2f, (values[i] + next) / 2f))
            val type = dataList[i].precipType?.lowercase()
            rain.add(
                ChartItem(
                    dataList[i].precipProbability.toFloat(),
                    if (type == "snow" || type == "sleet") PrecipType.SNOW else PrecipType.RAIN,
                    dataList[i].precipIntensity
                )
            )
        }
        val states = ChartDataUtils.buildRainAmountScale(rain)
        withContext(Dispatchers.Main) {
            adapter.setData(ChartData(dataList, points, states), timeZoneOffset)
            ViewUtils.show(binding.recyclerView)
            ViewUtils.hide(binding.tvEmpty)
            if (mEnableShowMoreOnDataLoaded) ViewUtils.show(binding.more)
            setLoadingViewVisible(false)
        }
    }

    override fun showEmpty() {
        ViewUtils.hide(binding.recyclerView)
        ViewUtils.hide(binding.more)
        ViewUtils.show(binding.tvEmpty)
        setLoadingViewVisible(false)
    }

    override fun setLoadingViewVisible(isVisible: Boolean) {
        ViewUtils.setVisible(binding.loadingView, isVisible)
    }
}
