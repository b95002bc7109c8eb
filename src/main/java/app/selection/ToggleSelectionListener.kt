/*
 * Handles a click on one checkbox row of MultiSelectAdapter. It flips that item in the adapter's
 * sets, sets the checkbox state directly and then notifies the adapter's listener.
 */
package app.selection

import android.view.View

class ToggleSelectionListener(
    private val adapter: MultiSelectAdapter<*>,
    private val item: String,
    private val holder: MultiSelectAdapter<*>.CheckItemViewHolder
) : (View) -> Unit {

    override fun invoke(view: View) {
        val isAlreadyChecked = adapter.selectedItems.contains(item)
        val addedItems = adapter.addedItems
        val removedItems = adapter.removedItems

        // Uncheck the checkbox
        val newStateIsCheck = !(isAlreadyChecked && adapter.selectedItems.size > 1)

        // The last selected item cannot be unchecked: when it is the only selected item, clicking
        // it keeps it checked, so at least one item stays selected once any is.
        if (isAlreadyChecked && adapter.selectedItems.size > 1) {
            adapter.selectedItems.remove(item)

            removedItems.add(item)
            addedItems.remove(item)
        } else {
            // Check the checkbox
            adapter.selectedItems.add(item)
            removedItems.remove(item)
            // Items selected at the start are never recorded as added, so re-checking one of them
            // only cancels its removal.
            if (!adapter.initialSelectedItems.contains(item)) {
                addedItems.add(item)
            }
        }

        holder.binding.checkBox.isChecked = newStateIsCheck
        adapter.listener?.onSelectionChanged(item)
    }
}
