package app.ui.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BindingViewHolder<T : ViewBinding>(val binding: T) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Does nothing by default; subclasses fill their views for this adapter position.
     */
    open fun bind(position: Int) {
        // Override this method in concrete ViewHolders
    }
}
