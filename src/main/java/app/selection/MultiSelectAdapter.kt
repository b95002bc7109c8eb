/*
 * Shows a list of strings as checkable rows and keeps track of which rows are selected. The
 * adapter holds all the selection state. Each bound row gets a ToggleSelectionListener that
 * changes selectedItems, addedItems and removedItems in place, updates the checkbox and then
 * notifies listener. The adapter itself never changes these sets on a click.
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
import app.ui.binding.CheckItemBinding

class MultiSelectAdapter<T : Any>(stringList: List<String>, selectedItems: ArrayList<String>) : RecyclerView.Adapter<ViewHolder>() {

    interface OnSelectionChangedListener {
        fun onSelectionChanged(item: String)
    }

    val items = stringList
    /**
     * Rows are drawn from this copy of items. Both getItemCount and bind index into it, so it must
     * stay in step with what is shown.
     */
    val visibleItems = ArrayList<String>()
    val selectedItems = LinkedHashSet<String>()
    val addedItems = LinkedHashSet<String>()
    val removedItems = LinkedHashSet<String>()
    /**
     * In this initializer, selectedItems is the constructor argument, not the set above. The
     * result is a snapshot of the starting selection, which ToggleSelectionListener uses to decide
     * whether a newly checked item counts as added.
     */
    val initialSelectedItems = selectedItems.toList()

    var listener: OnSelectionChangedListener? = null

    init {
        visibleItems.addAll(items)
        this.selectedItems.addAll(selectedItems)
    }

    override fun getItemCount(): Int {
        return visibleItems.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder as BindingViewHolder<*>).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = CheckItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CheckItemViewHolder(binding)
    }

    inner class CheckItemViewHolder(binding: CheckItemBinding) : BindingViewHolder<CheckItemBinding>(binding) {

        @SuppressLint("NotifyDataSetChanged")
        override fun bind(position: Int) {
            val item = visibleItems[position]

            binding.title.text = item

            binding.checkBox.visibility = View.VISIBLE
            binding.checkBox.isChecked = selectedItems.contains(item)
            ViewUtils.setVisible(binding.viewDivider, false)

            val action = ToggleSelectionListener(this@MultiSelectAdapter, item, this)

            binding.itemLayout.setOnClickListener {
                action.invoke(it)
            }

            binding.checkBox.setOnClickListener {
                action.invoke(it)
            }
        }
    }

}
