/*
 * Shows WeatherIndexEntry items in a RecyclerView, one panel per entry, with the item count taken
 * straight from items. onCreateViewHolder inflates the panel and checks each required child by id
 * before wrapping them in an ItemPanelBinding. ForecastViewHolder.bind fills the icon, status, day
 * and date for its position. It formats times with DateFormats, using the default zone's raw
 * offset for the today check and the calendar's zone for the displayed text.
 */
package ui.forecast

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BindingViewHolder
import app.chart.ChartType2
import app.chart.WeatherIndexEntry
import databinding.ItemPanelBinding
import app.clicks.DateFormats
import androidx.viewbinding.ViewBindings
import java.util.Calendar
import java.util.TimeZone

class ForecastAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items: ArrayList<WeatherIndexEntry?>
    var calendar: Calendar? = null
    /**
     * Raw offset of the default time zone in milliseconds, read once at construction, so daylight
     * saving and later zone changes are not reflected.
     */
    var rawOffset: Int

    init {
        rawOffset = TimeZone.getDefault().rawOffset
        items = ArrayList()
        calendar = Calendar.getInstance()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        n: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131493029, parent, false)
        // id of the first required child that turns out to be missing
        var missingId = 2131296704
        val iconView = ViewBindings.findChildViewById(view, 2131296704) as AppCompatImageView?
        if (iconView != null) {
            missingId = 2131296785
            // This LinearLayout must be present, but it is not passed to the binding.
            if ((ViewBindings.findChildViewById(view, 2131296785) as LinearLayout?) != null) {
                missingId = 2131297344
                val dateView = ViewBindings.findChildViewById(view, 2131297344) as AppCompatTextView?
                if (dateView != null) {
                    missingId = 2131297345
                    val dayView = ViewBindings.findChildViewById(view, 2131297345) as AppCompatTextView?
                    if (dayView != null) {
                        missingId = 2131297430
                        val statusView = ViewBindings.findChildViewById(view, 2131297430) as AppCompatTextView?
                        if (statusView != null) {
                            missingId = 2131297519
                            val dividerView = ViewBindings.findChildViewById<View>(view, 2131297519)
                            if (dividerView != null) {
                                return ForecastViewHolder(
                                    ItemPanelBinding(
                                        view as RelativeLayout,
                                        iconView, dateView, dayView, statusView, dividerView
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some required child was absent; the resource name makes the message
        // readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        n: Int
    ) {
        (holder as BindingViewHolder<*>).bind(n)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ForecastViewHolder
        (binding: ItemPanelBinding) : BindingViewHolder<ItemPanelBinding>(binding) {
        // Throws if the entry at index is null, since items accepts null elements.
        override fun bind(index: Int) {
            val entry = items[index]
            val timestamp = entry!!.timestamp
            var dayText: String
            val context = this@ForecastAdapter.context
            // Wind direction shows a fixed arrow drawable turned by the entry's value in degrees;
            // for example, value 90 rotates it a quarter turn clockwise.
            if (entry.weatherInfoIndexType == ChartType2.WIND_DIRECTION) {
                binding.iconView.setImageDrawable(ContextCompat.getDrawable(context, 2131231424))
                binding.iconView.rotation = entry.value.toFloat()
            } else {
                // Otherwise position is used as a drawable resource id; zero or negative sets no
                // drawable.
                if (entry.position > 0) {
                    binding.iconView.setImageDrawable(ContextCompat.getDrawable(context, entry.position))
                }
            }
            binding.statusView.text = entry.statusString
            binding.dayView.text = run {
                val patternShort = "EEE dd/MM"
                val now: Long = System.currentTimeMillis()
                val rawOffset = this@ForecastAdapter.rawOffset
                // Both instants are rendered as weekday plus day/month at the same raw offset;
                // equal strings mean the entry falls on today's date, and it gets the fixed string
                // instead of a weekday name.
                dayText = if ((DateFormats.formatWithPattern(rawOffset, now, patternShort)
                            ==
                            DateFormats.formatWithPattern(rawOffset, timestamp, patternShort))
                ) {
                    context.getString(2131820899)
                } else {
                    // Other days show the short weekday name in the zone held by calendar.
                    val timeZone = calendar!!.timeZone
                    DateFormats.formatInTimeZone("EEE", timestamp, timeZone)
                }
                dayText
            }
            binding.dateView.text = run {
                // The date uses the short date pattern that DateFormats gives for this context, in
                // the same zone as the weekday.
                val shortDatePattern = DateFormats.getShortDatePattern(context)
                val timeZone = calendar!!.timeZone
                DateFormats.formatInTimeZone(shortDatePattern, timestamp, timeZone)
            }
            // 0 is View.VISIBLE and 4 is View.INVISIBLE, so every row but the last shows its
            // divider, while the last keeps the divider's space but hides it; with three items,
            // index 2 hides it.
            binding.dividerView.setVisibility(if ((index != items.size - 1)) 0 else 4)
        }
    }
}
