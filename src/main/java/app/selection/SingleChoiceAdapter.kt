/*
 * Shows a list of strings as radio rows with one chosen index. Clicking a row or its radio button
 * calls selectItem, which stores the new position and tells listener. It then rebinds every row,
 * so only the row whose position equals selectedPosition stays checked.
 */
package app.selection

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.analytics.ViewUtils
import app.ui.base.BindingViewHolder
import app.ui.binding.RadioItemBinding

class SingleChoiceAdapter(selectedPosition: Int, stringList: List<String>) : RecyclerView.Adapter<ViewHolder>() {

    interface OnChoiceChangedListener {
        fun onChoiceChanged(item: String)
    }

    val items = stringList
    val visibleItems = ArrayList<String>()
    /**
     * Holds a position in visibleItems, not a string. The init block replaces the zero with the
     * constructor value, so a value outside 0 until size matches no row and leaves every row
     * unchecked.
     */
    @JvmField var selectedPosition = 0

    @JvmField var listener: OnChoiceChangedListener? = null

    init {
        visibleItems.addAll(items)
        this.selectedPosition = selectedPosition
    }

    var showDividers = false

    override fun getItemCount(): Int {
        return visibleItems.size
    }

    // Select the item, set check for it.
    @SuppressLint("NotifyDataSetChanged")
    private fun String.selectItem(position: Int) {
        selectedPosition = position
        listener?.onChoiceChanged(this)
        // A full rebind is needed because the previously checked row must also be redrawn
        // unchecked.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder as BindingViewHolder<*>).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RadioItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RadioItemViewHolder(binding)
    }

    inner class RadioItemViewHolder(binding: RadioItemBinding) : BindingViewHolder<RadioItemBinding>(binding) {

        override fun bind(position: Int) {
            val item = visibleItems[position]

            binding.title.text = item

            binding.radioButton.isChecked = selectedPosition == position
            binding.radioButton.visibility = View.VISIBLE
            // With dividers on, every row except the first shows one, so dividers fall only
            // between rows; for example, three rows give two dividers.
            ViewUtils.setVisible(binding.viewDivider, showDividers && (position != 0))

            binding.itemLayout.setOnClickListener {
                run {
                    item.selectItem(position)
                }
            }

            binding.radioButton.setOnClickListener {
                item.selectItem(position)
            }
        }
    }
}
