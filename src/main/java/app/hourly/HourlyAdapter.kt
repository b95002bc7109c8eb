/*
 * Shows one row per hourly item, each with a time label, a curve chart and a selection indicator.
 * The 12- or 24-hour preference is read into timeFormat at construction and on every updateData,
 * and each bound row formats its point's time string in zoneOffset with that pattern. Rows are
 * built by looking up four child views by id. The row at selectedIndex is highlighted, and when
 * nothing is selected yet, the first bound row to run its posted check claims the selection.
 */
package app.hourly

import app.ui.adapter.ItemAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.obralix.weather.ui.airquality.hourly.ItemAirQualityHourlyCurveChart
import databinding.ItemHourlyBinding
import dates.CalendarParser
import app.ui.base.BindingViewHolder
import app.common.callbacks.DailyItem
import app.prefs.AppPreferences
import app.clicks.DateFormats
import java.util.ArrayList

class HourlyAdapter(val context: Context) : ItemAdapter() {
    /**
     * Date pattern for row labels: 14:05 shows as "14:05" with "HH:mm" and as "02:05 PM" with
     * "hh:mm a".
     */
    var timeFormat = "HH:mm"

    /**
     * The location's offset from UTC in milliseconds; the hours are labelled in it.
     */
    var zoneOffset = 0
    /**
     * Replaces the items and selected position, then re-reads the hour format so a changed setting
     * shows when every row is redrawn.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateData(data: ArrayList<DailyItem>, pos: Int) {
        super.setData(data, pos)
        updateTimeFormat(context)
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        AppPreferences.instance!!.getPreferencesHelper(context)
        notifyDataSetChanged()
    }

    init {
        updateTimeFormat(context)
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        AppPreferences.instance!!.getPreferencesHelper(context)
    }

    fun updateTimeFormat(context: Context) {
        // Creates the shared AppPreferences object on first use, before the 24-hour setting is
        // read.
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        timeFormat = if (AppPreferences.instance!!.getPreferencesHelper(context).is24HourFormat()) "HH:mm" else "hh:mm a"
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        // Inflated without attaching, so RecyclerView adds the row itself.
        val inflater = LayoutInflater.from(context).inflate(2131492972, parent, false)
        // Id of the first child view that could not be found
        var missingId = 2131296419
        // missingId is set before each lookup, so a failure reports the first absent view.
        val chart = ViewBindings.findChildViewById<ItemAirQualityHourlyCurveChart>(inflater, 2131296419)
        if (chart != null) {
            missingId = 2131296543
            val indicator = ViewBindings.findChildViewById<FrameLayout>(inflater, 2131296543)
            if (indicator != null) {
                missingId = 2131296856
                val container = ViewBindings.findChildViewById<LinearLayoutCompat>(inflater, 2131296856)
                if (container != null) {
                    missingId = 2131297373
                    val timeView = ViewBindings.findChildViewById<TextView>(inflater, 2131297373)
                    if (timeView != null) {
                        val binding = ItemHourlyBinding(inflater as LinearLayout, chart, indicator, container, timeView)
                        return HourlyViewHolder(binding)
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the error carries that id's resource name.
        val resourceName = inflater.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        (holder as BindingViewHolder<*>).bind(pos)
    }

    inner class HourlyViewHolder(binding: ItemHourlyBinding) :
        BindingViewHolder<ItemHourlyBinding>(binding) {
        override fun bind(pos: Int) {
            // Items must be DailyItem whose point is a ValuePoint, or these casts throw
            // ClassCastException.
            val item = items[pos] as DailyItem
            val meta = item.point as ValuePoint
            val dt = CalendarParser.parse(meta.time)
            binding.timeView.text = DateFormats.formatWithPattern(zoneOffset, dt.timeInMillis, timeFormat)
            binding.chart.setData(item.chartData)

            val selected = selectedIndex
            val time = binding.timeView
            val indicator = binding.indicator
            // Both branches set the typeface and the indicator, so a recycled row never keeps an
            // earlier highlight.
            if (pos == selected) {
                indicator.setBackgroundResource(2131230957)
                time.typeface = Typeface.DEFAULT_BOLD
            } else {
                time.typeface = Typeface.DEFAULT
                indicator.setBackgroundColor(Color.TRANSPARENT)
            }

            // Several rows may post this check in one pass, so it is repeated inside the post;
            // only the first with a valid adapter position takes the selection and is rebound as
            // highlighted.
            if (selectedIndex == -1) {
                binding.root.post { if (selectedIndex == -1 && bindingAdapterPosition >= 0) { selectedIndex = bindingAdapterPosition; notifyItemChanged(selectedIndex) } }
            }
        }
    }
}
