/*
 * Feeds a horizontal RecyclerView of daily forecast columns from the ChartData held by the base
 * adapter. setData stores new data and refreshes every row. createHolder inflates one column and
 * resolves its child views. DayViewHolder.bind then reads the same position from three parallel
 * lists (days, temperatures, rainStates) to fill in the labels, the temperature curve, the rain
 * chart and the cup. Any gap in a list makes that row stay blank instead of throwing.
 */
package app.weather.daily

import app.ui.chart.BaseChartAdapter
import app.ui.chart.ChartData
import app.ui.chart.ChartItem
import app.clicks.DateFormats
import app.common.callbacks.ChartState
import app.common.callbacks.DayTemperatureData
import chart.DrawableCache
import app.ui.base.BindingViewHolder
import app.ui.binding.ItemCustomWeatherDayBinding
import app.ui.weather.ChartStyleConfig
import androidx.viewbinding.ViewBindings
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.obralix.weather.R
import com.obralix.weather.ui.custom.chart.ItemDailyCurveChart
import com.obralix.weather.ui.custom.chart.ItemRainProbabilityCurveChart
import com.obralix.weather.ui.custom.chart.RainProbabilityCupView
import com.obralix.weathersdk.models.weather.DataDay
import icons.WeatherIconMapper

class DailyChartAdapter(val context: Context) : BaseChartAdapter<DataDay, DayTemperatureData<DataDay>, ChartState<ChartItem>, RecyclerView.ViewHolder>() {
	var initialized: Boolean = true
	var chartStyle: ChartStyleConfig? = null

	/**
	 * The count follows the temperatures list only, so bind must guard against the other lists
	 * being shorter.
	 */
	override fun getItemCount(): Int {
		return if (chartData == null) {
			0
		} else (chartData as ChartData<DataDay, DayTemperatureData<DataDay>, ChartState<ChartItem>>).temperatures.size
	}

	/**
	 * The cast holds because every holder comes from createHolder, which always returns a
	 * DayViewHolder.
	 */
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		(holder as BindingViewHolder<*>).bind(position)
	}

	/**
	 * Each required child is looked up by ID, and a missing one fails at once with an exception
	 * naming the resource, rather than failing later during bind.
	 */
	override fun createHolder(parent: ViewGroup): BindingViewHolder<*> {
		val root = LayoutInflater.from(context).inflate(R.layout.item_custom_weather_day, parent, false)

		var id = R.id.chart_daily
		val chartDaily: ItemDailyCurveChart = ViewBindings.findChildViewById<View>(root, id) as ItemDailyCurveChart? ?: throw NullPointerException(
			"Missing required view with ID: ${root.resources.getResourceName(id)}"
		)

		id = R.id.chart_rain_probability
		val chartRainProbability: ItemRainProbabilityCurveChart = ViewBindings.findChildViewById<View>(root, id) as ItemRainProbabilityCurveChart?
			?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")

		id = R.id.left_container
		val leftContainer: LinearLayoutCompat = ViewBindings.findChildViewById<View>(root, id) as LinearLayoutCompat? ?: throw NullPointerException(
			"Missing required view with ID: ${root.resources.getResourceName(id)}"
		)

		id = R.id.right_container
		val rightContainer: LinearLayoutCompat = ViewBindings.findChildViewById<View>(root, id) as LinearLayoutCompat? ?: throw NullPointerException(
			"Missing required view with ID: ${root.resources.getResourceName(id)}"
		)

		id = R.id.rain_probability_cup
		val rainProbabilityCup: RainProbabilityCupView = ViewBindings.findChildViewById<View>(root, id) as RainProbabilityCupView? ?: throw NullPointerException(
			"Missing required view with ID: ${root.resources.getResourceName(id)}"
		)

		// The root LinearLayout fills two constructor slots, so sizing the item layout in bind
		// resizes the inflated root itself.
		val binding = ItemCustomWeatherDayBinding(
			root as LinearLayout,
			chartDaily,
			chartRainProbability,
			leftContainer,
			rightContainer,
			rainProbabilityCup,
			root as LinearLayout,
			ViewBindings.findChildViewById<View>(root, R.id.day_date) as TextView?
				?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.day_date)}"),
			ViewBindings.findChildViewById<View>(root, R.id.day_text) as TextView?
				?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.day_text)}")
		)
		return DayViewHolder(binding)
	}

	@SuppressLint("NotifyDataSetChanged")
	override fun setData(
		chartData: ChartData<DataDay, DayTemperatureData<DataDay>, ChartState<ChartItem>>,
		position: Int
	) {
		super.setData(chartData, position)
		// Uses a full refresh because new data can change every column at once.
		notifyDataSetChanged()
	}

	inner class DayViewHolder(
		binding: ItemCustomWeatherDayBinding
	) : BindingViewHolder<ItemCustomWeatherDayBinding>(binding) {
		init {
			// Selecting the text view lets a marquee ellipsize scroll, if the layout sets one.
			binding.dayText.isSelected = true
		}

		override fun bind(position: Int) {
			// Bind returns early when there is no data or when the position is past the end of any
			// of the three lists, which may differ in length.
			if (chartData == null || position >= (chartData as ChartData<*, *, *>).days.size ||
				position >= (chartData as ChartData<*, *, *>).temperatures.size ||
				position >= (chartData as ChartData<*, *, *>).rainStates.size
			) {
				return
			}

			val i = chartData as ChartData<*, *, *>
			val item = i.days[position] as DataDay
			val dayWrapper = i.temperatures[position] as DayTemperatureData<*>
			val dayRain = i.rainStates[position] as ChartState<*>

			// Each column takes the width supplied by the base adapter, so the columns line up
			// with the curve spacing.
			binding.dayItemLayout.layoutParams.width = itemWidth

			val day = dayWrapper.data as DataDay
			// The today check compares month/day strings in the forecast's time offset. day.time
			// is in seconds and is scaled to milliseconds. Both sides formatting as "03/14" shows
			// the today label, otherwise the weekday abbreviation.
			val todayDateStr = DateFormats.formatWithPattern(
				timeZoneOffset, System.currentTimeMillis(), "MM/dd"
			)
			val currentDateStr = DateFormats.formatWithPattern(
				timeZoneOffset, day.time * 1000L, "MM/dd"
			)
			val displayDay = if (currentDateStr == todayDateStr) {
				context.getString(R.string.today)
			} else {
				DateFormats.formatWithPattern(
					timeZoneOffset, day.time * 1000L, "EEE"
				)
			}

			binding.dayText.apply {
				text = displayDay
				// The OR keeps any existing paint flags and only adds the underline.
				paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
			}

			binding.dayDate.text = currentDateStr

			// Icon for the hour of this day, then the temperature curve ends
			val dailyChart = binding.chartDaily
			val chartContext = dailyChart.context
			val icon = item.icon
			// The icon uses item from the days list, not the temperature wrapper. Its hour of day,
			// formatted as "HH" and parsed to an int from 0 to 23, is passed to the mapper along
			// with the icon code.
			dailyChart.iconDrawable = DrawableCache.get(
				chartContext,
				WeatherIconMapper.getIconResId(
					DateFormats.formatWithPattern(timeZoneOffset, item.time * 1000L, "HH").toInt(),
					icon
				)
			)
			dailyChart.topLine = dayWrapper.firstPoint
			dailyChart.bottomLine = dayWrapper.secondPoint
			// updateChart recomputes the curve from the new end points, and invalidate then
			// requests a redraw with them.
			dailyChart.updateChart()
			dailyChart.invalidate()

			val rainData = dayRain.rain
			// The rain curve and the cup both come from the same rain state, so they always show
			// the same day.
			binding.chartRainProbability.setData(rainData)
			binding.rainProbabilityCup.setRainPrecipitationValue(dayRain.rain.precipitation)

			// While nothing is selected (-1), the refresh is posted to the view's queue, so it
			// runs after this bind has finished.
			if (selectedPosition == -1) {
				binding.leftContainer.post(
					ChartRefreshTask(0, this@DailyChartAdapter, this)
				)
			}

			// The listener is rebuilt on every bind with the current wrapper, so a recycled holder
			// never reports a previous day.
			itemView.setOnClickListener(
				DayClickListener(this, this@DailyChartAdapter, dayWrapper)
			)
		}
	}
}
