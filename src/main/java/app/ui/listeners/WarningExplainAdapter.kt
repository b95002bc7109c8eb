/*
 * A RecyclerView adapter that renders each WeatherWarningExplain as a card. It resolves the color
 * and string resource ids through the item view's context at bind time. items is lateinit and must
 * be assigned before the list asks for a count, since getItemCount reads it.
 */
package app.ui.listeners

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.WarningExplainItemBinding

class WarningExplainAdapter : RecyclerView.Adapter<WarningExplainAdapter.ViewHolderWarningExplain>() {

    /**
     * The setter is the default one, so assigning a new list does not notify the adapter; callers
     * must trigger a refresh themselves.
     */
    lateinit var items: ArrayList<WeatherWarningExplain>

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolderWarningExplain, position: Int) {
        val item = items[position]
        holder.binding.apply {
            icon.setImageResource(item.iconRes)
            card.setCardBackgroundColor(ContextCompat.getColor(holder.itemView.context, item.backgroundColor))
            rangValue.text = item.rangValueString
            description.text = holder.itemView.context.getString(item.descriptionRes)
            name.text = holder.itemView.context.getString(item.nameRes)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderWarningExplain = ViewHolderWarningExplain(
        WarningExplainItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    inner class ViewHolderWarningExplain(val binding: WarningExplainItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Overrides whatever params inflation produced, so every row spans the list's full
            // width and sizes its height to its content.
            binding.root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

}
