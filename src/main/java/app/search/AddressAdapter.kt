/*
 * Shows address search results as clickable text rows in a RecyclerView. Callers fill the public
 * addresses list, and getItemCount reads its size. onCreateViewHolder inflates a row and wraps it
 * in a TextRowBinding. onBindViewHolder passes each position to the holder, which writes the
 * formatted address and attaches a click listener carrying this adapter and that address.
 */
package app.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.listeners.ActionClickListener
import app.ui.base.BindingViewHolder
import app.ui.binding.TextRowBinding
import com.obralix.weathersdk.models.search.AddressComponent

class AddressAdapter(val fragment: SearchFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Nothing here notifies the adapter of changes, so code that changes this list must notify it.
     */
    val addresses = ArrayList<AddressComponent>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder<*>).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val parentView = inflater.inflate(2131493003, parent, false)
        // A missing label view fails at once, naming the resource, instead of building a broken
        // row.
        val labelText = ViewBindings.findChildViewById<TextView>(parentView, 2131297322)
            ?: throw NullPointerException("Missing required view with ID: " + parentView.resources.getResourceName(2131297322))
        // The inflated root must be a LinearLayout, or this cast throws ClassCastException.
        val binding = TextRowBinding(parentView as LinearLayout, labelText)
        return AddressViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return addresses.size
    }

    inner class AddressViewHolder(binding: TextRowBinding) : BindingViewHolder<TextRowBinding>(binding) {

        override fun bind(position: Int) {
            val address = addresses[position]
            binding.titleText.text = address.formatted_address
            binding.titleText.setOnClickListener(ActionClickListener(1, this@AddressAdapter, address))
        }
    }
}
