/*
 * Shows a horizontal strip of timestamps, with each cell showing either a formatted time or a date
 * with a day label. The caller fills timestamps, the display flags and selectedIndex, then
 * refreshes the adapter. onCreateViewHolder builds a SummaryBinding and fixes the cell width, and
 * DateHolder.bind formats the texts and marks the selected cell. A tap reports the cell's position
 * and timestamp through onDateSelected.
 */
package app.ui.datestrip

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.analytics.ViewUtils
import app.clicks.DateFormats
import app.ui.base.BindingViewHolder
import app.ui.binding.SummaryBinding
import com.obralix.weather.R
import java.util.TimeZone

class DateStripAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Called with the cell's current adapter position and its timestamp in seconds. The adapter
     * does not change selectedIndex itself, so the caller must update it and rebind.
     */
    var onDateSelected: ((Int, Long) -> Unit)? = null
    /**
     * Pixel width for each cell. It is applied only when a holder is created, so a later change
     * affects only new cells.
     */
    var itemWidth = 84
    /**
     * Pattern used only while showDate is true.
     */
    var timeFormat = "HH"
    var showDate = true
    /**
     * -1 matches no position, so no cell is styled as selected.
     */
    var selectedIndex = -1
    /**
     * rawOffset is the zone's standard offset in milliseconds and does not include daylight
     * saving.
     */
    var timeZoneOffset = TimeZone.getDefault().rawOffset
    /**
     * Epoch seconds; bind multiplies by 1000 before formatting.
     */
    var timestamps: ArrayList<Long> = ArrayList()

    override fun getItemCount(): Int {
        return timestamps.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DateHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rootView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_summary, parent, false)
        // Every required child view must exist; the first missing ID is reported
        var missingId = R.id.ll_container
        // Each lookup first records its ID in missingId, so the exception names the view that was
        // not found.
        val toolbarLayout =
            ViewBindings.findChildViewById<LinearLayoutCompat>(rootView, R.id.ll_container)
        if (toolbarLayout != null) {
            missingId = R.id.tv_item_date
            val tvItemDate = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_item_date)
            if (tvItemDate != null) {
                missingId = R.id.tv_item_time
                val secondText = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_item_time)
                if (secondText != null) {
                    val toolbar = SummaryBinding(
                        rootView as LinearLayout,
                        toolbarLayout,
                        tvItemDate,
                        secondText
                    )
                    val layoutParams = toolbar.root.layoutParams
                    layoutParams.width = itemWidth
                    return DateHolder(toolbar)
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    private inner class DateHolder(binding: SummaryBinding) :
        BindingViewHolder<SummaryBinding>(binding) {

        override fun bind(position: Int) {
            val time = timestamps[position]
            // When showDate is true, firstText is hidden and only secondText shows the timestamp
            // in timeFormat.
            if (showDate) {
                ViewUtils.hide(binding.firstText)
                val date: String = DateFormats.formatWithPattern(
                    timeZoneOffset,
                    time * 1000,
                    timeFormat
                )
                binding.secondText.text = date
            } else {
                ViewUtils.show(binding.firstText)
                // The label compares month/day strings, so an item shows the "today" text when its
                // MM/dd equals the current MM/dd in the same offset, and shows its short weekday
                // otherwise.
                val today = DateFormats.formatWithPattern(
                    timeZoneOffset,
                    System.currentTimeMillis(),
                    "MM/dd"
                )
                val dateText =
                    DateFormats.formatWithPattern(timeZoneOffset, time * 1000, "MM/dd")
                val weekday = DateFormats.formatWithPattern(
                    timeZoneOffset, time * 1000, "EEE"
                )
                val tabTitle = if (dateText == today) {
                    itemView.context.getString(R.string.today)
                } else {
                    weekday
                }
                binding.secondText.apply {
                    setText(tabTitle)
                    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                }
                binding.firstText.text = dateText
            }
            // Both branches reset the background and typefaces so recycled cells do not keep the
            // selected style.
            if (position == selectedIndex) {
                binding.toolbarLayout.setBackgroundResource(R.drawable.bg_date_selected)
                listOf(binding.secondText, binding.firstText).forEach {
                    it.setTypeface(Typeface.DEFAULT_BOLD)
                }
            } else {
                binding.toolbarLayout.setBackgroundColor(Color.TRANSPARENT)
                listOf(binding.secondText, binding.firstText).forEach {
                    it.setTypeface(Typeface.DEFAULT)
                }
            }
            // The timestamp is captured at bind time, while the position is read when the tap
            // happens, so it reflects any moves since the bind.
            itemView.setOnClickListener {
                onDateSelected?.invoke(bindingAdapterPosition, time)
            }
        }

    }
}
