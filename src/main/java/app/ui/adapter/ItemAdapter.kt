/*
 * Holds the shared state of a selectable list adapter: the item list and the selected position,
 * which setData sets together.
 */
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter that shows its items with one of them selected.
 */
abstract class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<Any?>()

    /**
     * -1 while nothing is selected.
     */
    var selectedIndex = -1

    /**
     * Replaces the items; subclasses redraw.
     */
    open fun setData(data: ArrayList<*>, selectedIndex: Int) {
        // Clearing and then adding copies the entries, so later changes to the caller's list do
        // not reach items; selectedIndex is stored without checking it against the new size.
        items.clear()
        items.addAll(data)
        this.selectedIndex = selectedIndex
    }
}
