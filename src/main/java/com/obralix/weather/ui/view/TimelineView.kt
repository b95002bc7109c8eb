/*
 * A horizontal list of times with a scroll-to-top button beside it, both inside anchorView.
 * setTimeline fills the adapter and clears the selection; a tap marks that entry as selected,
 * redraws the old and new entries, then passes position and time to the listener set by
 * setItemClickListener. The adapter keeps its own copy of the timestamps, the time offset and the
 * hour or day mode, all read on every bind.
 */
package com.obralix.weather.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicks.DateFormats
import app.prefs.AppPreferences

/**
 * The strip of hours or days above a forecast list. A tap on an entry is passed on with its
 * position and time, so the list scrolls there; the button at the end takes the list back to the
 * top. [anchorView] is the strip's row; views added below it (the "more" button) sit under it,
 * when [showMoreEnabled].
 */
class TimelineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    val timelineAdapter = TimelineAdapter()
    val recyclerView = RecyclerView(context)
    val anchorView = LinearLayout(context)
    private val scrollToTopButton = ImageView(context)
    var showMoreEnabled = false

    init {
        // RelativeLayout positions its children against ids, so the row needs one for views placed
        // below it.
        anchorView.id = View.generateViewId()
        anchorView.orientation = LinearLayout.HORIZONTAL
        anchorView.gravity = Gravity.CENTER_VERTICAL
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = timelineAdapter
        // Width 0 with weight 1: the list takes all the width left after the 40dp button.
        anchorView.addView(recyclerView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        scrollToTopButton.setImageResource(android.R.drawable.arrow_up_float)
        val padding = dp(8f)
        scrollToTopButton.setPadding(padding, padding, padding, padding)
        anchorView.addView(scrollToTopButton, LinearLayout.LayoutParams(dp(40f), dp(40f)))
        addView(anchorView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Shows [timestamps] (seconds) as times of day ([isHourly]) or as days, in [offset]
     * milliseconds from UTC; the selection is cleared.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setTimeline(offset: Int, timestamps: ArrayList<Long>, isHourly: Boolean) {
        timelineAdapter.offset = offset
        timelineAdapter.isHourly = isHourly
        // Copied into the adapter's own list, so later changes to the caller's list do not reach
        // it.
        timelineAdapter.timestamps.clear()
        timelineAdapter.timestamps.addAll(timestamps)
        timelineAdapter.selectedIndex = -1
        // The whole list may change, so every entry is rebound.
        timelineAdapter.notifyDataSetChanged()
    }

    fun setScrollToTopButtonClickListener(listener: Runnable) {
        scrollToTopButton.setOnClickListener { listener.run() }
    }

    /** [listener] gets the tapped entry's position and time (seconds). */
    fun setItemClickListener(listener: (Int, Long) -> Any?) {
        timelineAdapter.itemClickListener = listener
    }

    private fun dp(value: Float): Int {
        // Truncated to whole pixels, e.g. 40dp at density 2.625 gives 105.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()
    }

    /**
     * The entries of the strip; [selectedIndex] (-1 for none) is shown bold.
     */
    class TimelineAdapter : RecyclerView.Adapter<TimelineAdapter.EntryHolder>() {
        val timestamps = ArrayList<Long>()
        var selectedIndex = -1
        var offset = 0
        var isHourly = true
        var itemClickListener: ((Int, Long) -> Any?)? = null

        override fun getItemCount(): Int = timestamps.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntryHolder {
            val text = TextView(parent.context)
            val density = parent.resources.displayMetrics.density
            // E.g. at density 3 this gives 36 px left and right, 30 px top and bottom.
            text.setPadding((12 * density).toInt(), (10 * density).toInt(), (12 * density).toInt(), (10 * density).toInt())
            text.gravity = Gravity.CENTER
            return EntryHolder(text)
        }

        override fun onBindViewHolder(holder: EntryHolder, position: Int) {
            val time = timestamps[position]
            val context = holder.text.context
            val pattern = if (isHourly) {
                // The 24-hour setting is read on every bind, so a rebind picks up a change.
                if (AppPreferences.getInstance().getPreferencesHelper(context).is24HourFormat()) "HH:mm" else "hh:mm a"
            } else {
                "EEE dd"
            }
            // Timestamps are in seconds; e.g. 1700000000 becomes 1700000000000 ms.
            holder.text.text = DateFormats.formatWithPattern(offset, time * 1000L, pattern)
            holder.text.setTypeface(null, if (position == selectedIndex) Typeface.BOLD else Typeface.NORMAL)
            // With no selection every entry is fully opaque; otherwise only the selected one is,
            // and the rest are at 60%.
            holder.text.alpha = if (selectedIndex == -1 || position == selectedIndex) 1f else 0.6f
            holder.text.setOnClickListener {
                // Read at tap time, since the bound position may be stale after list changes;
                // NO_POSITION means the holder is leaving the list.
                val index = holder.bindingAdapterPosition
                if (index == RecyclerView.NO_POSITION) return@setOnClickListener
                val old = selectedIndex
                selectedIndex = index
                // Both rows are redrawn so only one stays bold; e.g. with 2 selected, a tap on 5
                // rebinds rows 2 and 5, and the listener gets 5 with timestamps[5].
                if (old >= 0) notifyItemChanged(old)
                notifyItemChanged(index)
                itemClickListener?.invoke(index, timestamps[index])
            }
        }

        class EntryHolder(val text: TextView) : RecyclerView.ViewHolder(text)
    }
}
