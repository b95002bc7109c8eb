/*
 * Binds an hourly chart list in which each row draws one hour's temperature segment, its rain
 * chart and a rain cup, labelled with the hour in the user's 12 or 24-hour format. Data arrives
 * through setData, which stores it in BaseChartAdapter, re-reads the time format and rebinds every
 * row. Rows read the temperatures, rainStates and days lists at the same position.
 */
package hourly.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.clicks.DateFormats
import app.common.callbacks.ChartState
import app.common.callbacks.ListDialog
import app.prefs.AppPreferences
import app.ui.base.BindingViewHolder
import app.ui.binding.ChartBinding2
import app.ui.chart.BaseChartAdapter
import app.ui.chart.ChartData
import app.ui.chart.ChartItem
import com.obralix.weathersdk.models.weather.DataHour

class HourlyChartAdapter(@JvmField val context: Context) : BaseChartAdapter<DataHour, ListDialog<DataHour>, ChartState<ChartItem>, BindingViewHolder<*>>() {
    /**
     * Read when a row binds, so it must be set before binding for rows to get a click handler.
     */
    var onHourClickListener: ((Int) -> Unit)? = null
    var timeFormat = "HH:mm"

    /**
     * Height left for the chart content in a row (the row minus its bottom bar), in pixels; set by
     * AdsStartupTask kind 1, 0 until then.
     */
    @JvmField
    var contentHeight = 0

    /**
     * The row count follows temperatures only, so rainStates and days must hold at least as many
     * entries or bind fails with an index error.
     */
    override fun getItemCount(): Int {
        return if (chartData != null) chartData!!.temperatures.size else 0
    }

    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        holder.bind(position)
    }

    /**
     * Builds the same holder as onCreateViewHolder.
     */
    override fun createHolder(parent: ViewGroup): BindingViewHolder<*> {
        val holder =
            ChartViewHolder(
                ChartBinding2.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            )
        return holder
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ChartBinding2> {
        return ChartViewHolder(
            ChartBinding2.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    init {
        updateTimeFormat(context)
        AppPreferences.Companion.getInstance().getPreferencesHelper(context)
    }

    inner class ChartViewHolder(binding: ChartBinding2) :
        BindingViewHolder<ChartBinding2>(binding) {
        init {

            // Selected state lets a marquee-ellipsized TextView scroll, if the layout asks for
            // marquee.
            binding.textSummary.setSelected(true)
        }

        public override fun bind(position: Int) {
            val item = chartData!!.temperatures[position]
            val chartState = chartData!!.rainStates[position]
            val hour = chartData!!.days[position]
            // data.time is in seconds, hence the multiplication; 1000 becomes 1000000
            // milliseconds.
            binding.textSummary.text = DateFormats.formatWithPattern(
                timeZoneOffset,
                item.data.time * 1000L,
                timeFormat
            )
            binding.chartHourly.setData(hour, item.endX, item.startX, timeZoneOffset)
            binding.chartRainProbability.setData(chartState.rain)
            val rain = chartState.rain.precipitation
            binding.viewRainCup.setRainPrecipitationValue(rain)
            // While nothing is selected, the bound row clicks itself; post runs that call after
            // the current bind pass rather than inside it.
            if (selectedPosition == -1) {
                binding.getRoot()
                    .post(Runnable { this@HourlyChartAdapter.onItemClick(position) })
            }

            if(onHourClickListener!=null)
            itemView.setOnClickListener(HourClickListener(this,this@HourlyChartAdapter,onHourClickListener!!))

        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setData(
        chartData: ChartData<DataHour, ListDialog<DataHour>, ChartState<ChartItem>>,
        utcOffset: Int
    ) {
        super.setData(chartData, utcOffset)
        // Re-read so that a changed 12/24-hour preference applies to the rebind that follows.
        updateTimeFormat(context)
        AppPreferences.Companion.getInstance().getPreferencesHelper(context)
        notifyDataSetChanged()
    }

    fun updateTimeFormat(context: Context) {
        val prefs = AppPreferences.Companion.getInstance().getPreferencesHelper(context)

        // For 14:05, this gives "14:05" in 24-hour mode or "02:05 PM" otherwise.
        this.timeFormat = if (prefs.is24HourFormat()) "HH:mm" else "hh:mm a"
    }
}
