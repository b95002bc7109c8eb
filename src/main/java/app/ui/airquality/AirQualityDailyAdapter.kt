/*
 * Shows one chart cell per daily air-quality item in a RecyclerView and gives each cell a computed
 * width. setData stores the items through ItemAdapter, then picks one width for every cell: cells
 * split the screen evenly when they all fit, and otherwise keep the default chart width so the row
 * scrolls. onCreateViewHolder builds a binding from the inflated layout and wraps it in
 * ChartHolder. ChartHolder.bind applies the current width, the texts and the chart data, and
 * styles the cell at selectedIndex as selected.
 */
package app.ui.airquality

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.common.callbacks.DailyItem
import app.ui.adapter.ItemAdapter
import app.ui.base.BindingViewHolder
import app.ui.binding.ItemAirQualityDailyBinding
import com.blankj.utilcode.util.ScreenUtils
import com.obralix.weather.BaseApplication
import com.obralix.weather.R
import com.obralix.weather.ui.airquality.daily.ItemAirQualityDailyChart

class AirQualityDailyAdapter(private val context: Context) : ItemAdapter() {

    /**
     * Starts at the default dimension, so cells created before any setData call get the fixed
     * chart width.
     */
    private var itemWidth: Int = context.resources.getDimensionPixelSize(R.dimen.daily_chart_width)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder<*>).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.item_air_quality_daily, parent, false)
        // Every required child view must exist; the first missing ID is reported
        var missingId = R.id.chart
        // Each lookup first records its ID in missingId, so the exception below names the view
        // that failed. ll_content is only checked for presence and is not passed to the binding.
        val chart = ViewBindings.findChildViewById<ItemAirQualityDailyChart>(rootView, R.id.chart)
        if (chart != null) {
            missingId = R.id.ll_container
            val container =
                ViewBindings.findChildViewById<LinearLayoutCompat>(rootView, R.id.ll_container)
            if (container != null) {
                missingId = R.id.ll_content
                if (ViewBindings.findChildViewById<LinearLayoutCompat>(rootView, R.id.ll_content) != null) {
                    missingId = R.id.tv_item_time
                    val firstText = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_item_time)
                    if (firstText != null) {
                        missingId = R.id.tv_item_value
                        val secondText =
                            ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_item_value)
                        if (secondText != null) {
                            val binding = ItemAirQualityDailyBinding(
                                rootView as LinearLayout,
                                chart,
                                container,
                                firstText,
                                secondText
                            )
                            return ChartHolder(binding)
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        // Reached only when a lookup returned null.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setData(data: ArrayList<*>, selectedIndex: Int) {
        // Items and selectedIndex are stored first, so the rebind started by notifyDataSetChanged
        // reads the new data.
        super.setData(data, selectedIndex)

        // If there is no application instance, itemWidth keeps its previous value.
        BaseApplication.instance?.let {
            val itemCount = data.size
            // Items share the screen width unless their default width already overflows it
            itemWidth = if (itemCount <= 0) 0
            else {
                val defaultWidth = it.resources.getDimensionPixelSize(R.dimen.daily_chart_width)
                val screenWidth = ScreenUtils.getScreenWidth()
                // Example: 20 items at a 60px default take 1200px, which exceeds a 1080px screen,
                // so each cell keeps 60px and the row scrolls.
                if (itemCount * defaultWidth > screenWidth) {
                    defaultWidth
                } else {
                    val marginSize = it.resources.getDimensionPixelSize(R.dimen.main_padding) * 2
                    // Example: 4 items at 60px use 240px, which fits; with a 16px padding the
                    // margins take 32px, 1080 - 32 + 1 = 1049, and integer division gives 262px
                    // per cell.
                    val availableWidth = screenWidth - marginSize + 1
                    availableWidth / itemCount
                }
            }
        }
        notifyDataSetChanged()
    }

    private inner class ChartHolder(binding: ItemAirQualityDailyBinding) :
        BindingViewHolder<ItemAirQualityDailyBinding>(binding) {
        override fun bind(position: Int) {
            // Fails with a ClassCastException if the list holds anything other than DailyItem.
            val item = items[position] as DailyItem
            // The width is set on every bind because setData can change itemWidth after the holder
            // was created.
            binding.rootView.layoutParams.width = itemWidth
            val point = item.point
            val time = point.time
            binding.firstText.setText(time)
            binding.secondText.text = point.label
            binding.chart.setData(item.chartData)
            // Both branches set the background and typeface so a recycled cell does not keep the
            // selected style.
            if (position == selectedIndex) {
                binding.container.setBackgroundResource(R.drawable.bg_hour_selected)
                binding.firstText.setTypeface(Typeface.DEFAULT_BOLD)
            } else {
                binding.firstText.setTypeface(Typeface.DEFAULT)
                binding.container.setBackgroundColor(Color.TRANSPARENT)
            }
        }

    }
}
