/*
 * Shows a month of moon phase days in a RecyclerView grid of three cells per row. setMoonPhases
 * replaces the list, pads it to full rows and rebinds everything. Each view holder draws its cell
 * from the shared list, the adapter's calendar time zone and the shared selection. Tapping a day
 * moves the selection, rebinds the list and forwards the tap to the optional listener.
 */
package app.moonphase

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BindingViewHolder
import com.obralix.weather.R
import com.obralix.weather.data.models.MoonPhaseData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.round

class MoonPhaseAdapter(
    private val context: Context, val listener: OnMoonPhaseItemClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the padded list, so after setMoonPhases its size is a multiple of three and position %
     * 3 gives the column.
     */
    val moonPhases: ArrayList<MoonPhaseData> = ArrayList()
    /**
     * Only its time zone is read while binding; setMoonPhases replaces it with the caller's
     * instance.
     */
    private var calendar = Calendar.getInstance()
    /**
     * Not reset by setMoonPhases, so a selection carries over when another month is loaded.
     */
    var selectedMoonPhase: MoonPhaseData? = null
    override fun getItemCount(): Int {
        return moonPhases.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder<*>).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MoonPhaseViewHolder(
            app.ui.binding.MoonPhaseItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setMoonPhases(listMoonPhase: List<MoonPhaseData>, calendar: Calendar) {
        moonPhases.clear()
        this.calendar = calendar
        val valid: MutableList<MoonPhaseData> = ArrayList()
        // Pads the list with empty items so that every row has three cells
        if (listMoonPhase.size % 3 == 0) {
            moonPhases.addAll(listMoonPhase)
        } else {
            valid.addAll(listMoonPhase)
            // Example: 7 items give 7 % 3 == 1, so two blanks make 9; 8 items get one blank.
            if (listMoonPhase.size % 3 == 1) {
                valid.add(MoonPhaseData())
                valid.add(MoonPhaseData())
            } else if (listMoonPhase.size % 3 == 2) {
                valid.add(MoonPhaseData())
            }
            moonPhases.addAll(valid)
        }
        notifyDataSetChanged()
    }

    private inner class MoonPhaseViewHolder(itemBinding: app.ui.binding.MoonPhaseItemBinding) :
        BindingViewHolder<app.ui.binding.MoonPhaseItemBinding>(itemBinding) {
        override fun bind(position: Int) {
            val moonPhase = moonPhases[position]
            // Column 0 hides its left connector and column 2 its right one, so lines only join
            // cells within a row.
            binding.leftLine.visibility =
                if (position % 3 == 1 || position % 3 == 2) View.VISIBLE else View.INVISIBLE
            binding.rightLine.visibility =
                if (position % 3 == 2) View.INVISIBLE else View.VISIBLE
            val maxIndex = moonPhases.size - 1
            // Because the list is padded to full rows, the last three positions are the bottom
            // row, which gets no divider.
            if (position == maxIndex || position == moonPhases.size - 2 || position == moonPhases.size - 3) binding.divider.visibility =
                View.INVISIBLE else binding.divider.visibility = View.VISIBLE
            val indicator = binding.indicator
            val dateText = binding.dateText
            val infoText = binding.infoText
            val moonImage = binding.moonImage
            val spareText = binding.spareText
            val selectedMark = binding.selectedMark
            val itemContainer = binding.itemContainer
            // Cells with a negative time are drawn empty, cannot be clicked and skip the rest of
            // binding.
            if (moonPhase.time < 0) {
                indicator.visibility = View.INVISIBLE
                itemContainer.isClickable = false
                itemContainer.setOnClickListener(null)
                selectedMark.visibility = View.INVISIBLE
                return
            } else {
                itemContainer.isClickable = true
                indicator.visibility = View.VISIBLE
            }
            val dateFormat = SimpleDateFormat("EEE, d", Locale.getDefault())
            // Formatting in the calendar's time zone keeps the weekday and day number aligned with
            // the month shown.
            dateFormat.timeZone = calendar.timeZone
            val dateStr = dateFormat.format(moonPhase.time)
            dateText.text = dateStr
            if (moonPhase.phaseName == MoonPhase.MoonPhaseName.NEW_MOON || moonPhase.phaseName == MoonPhase.MoonPhaseName.FIRST_QUARTER || moonPhase.phaseName == MoonPhase.MoonPhaseName.THIRD_QUARTER || moonPhase.phaseName == MoonPhase.MoonPhaseName.FULL_MOON) {
                infoText.text = context.getString(
                    MoonPhase.getPhaseNameRes(
                        moonPhase.phaseName!!
                    )
                )
                infoText.setTextColor(ContextCompat.getColor(context, R.color.purple_200))
            } else {
                // Rounds to whole percent: 0.4567 gives 45.67, rounded 46.0, then 0.46, then 46.0,
                // shown as 46.0%.
                infoText.text =
                    round(round(moonPhase.illumination * 100) / 100 * 100).toString() + "%"
                infoText.setTextColor(ContextCompat.getColor(context, R.color.white))
                itemContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        context, R.color.background
                    )
                )
            }
            // Today's local midnight; an item counts as today only if its time equals this
            // exactly.
            val currentCal = Calendar.getInstance(
                calendar.timeZone
            )
            currentCal[Calendar.HOUR_OF_DAY] = 0
            currentCal[Calendar.MINUTE] = 0
            currentCal[Calendar.SECOND] = 0
            currentCal[Calendar.MILLISECOND] = 0
            if (moonPhase.time == currentCal.timeInMillis) {
                itemContainer.background = ContextCompat.getDrawable(context, R.drawable.rb_background_item_weather)
                selectedMark.visibility = View.INVISIBLE
                // The first bind of today's cell selects it when nothing is selected, giving a
                // default without a tap.
                if (selectedMoonPhase == null) {
                    moonPhase.isSelected = true
                    selectedMoonPhase = moonPhase
                }
            } else {
                itemContainer.background = null
                itemContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.background))
                // Matched by time, because the stored selection is a copy, not the list item
                // itself.
                selectedMark.visibility = if (selectedMoonPhase != null && moonPhase.time == selectedMoonPhase!!.time) View.VISIBLE else View.INVISIBLE
            }
            spareText.visibility = View.GONE
            val moonIcon = MoonPhase.getMoonPhaseIcon(moonPhase)
            if (moonIcon > 0) {
                MoonPhase.loadMoonPhaseIcon(context, moonIcon, moonImage)
            }
            itemContainer.setOnClickListener {
                // The old selection is cleared before the copy is stored, every cell is rebound to
                // move the mark, and the listener is told last.
                selectedMoonPhase?.isSelected = false
                selectedMoonPhase = moonPhase.copy()
                selectedMoonPhase!!.isSelected = true
                notifyDataSetChanged()
                listener?.onItemClicked(moonPhase, this@MoonPhaseAdapter)
            }
        }

    }

    /** A tap on a day of the calendar. */
    interface OnMoonPhaseItemClickListener {
        val fragment: MoonPhaseDetailFragment
        fun onItemClicked(item: MoonPhaseData, adapter: MoonPhaseAdapter)
    }
}
