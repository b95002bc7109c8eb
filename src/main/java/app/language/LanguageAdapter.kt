/*
 * Builds each language row in code, as a horizontal LinearLayout holding a RadioButton and a
 * TextView, and binds it from items and selectedPosition. The row whose position equals
 * selectedPosition is the only one checked. After selectedPosition changes, refresh redraws every
 * row, which clears the old check.
 */
package app.language

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.debug.DialogActionsHelper

/**
 * The rows of the language picker: a radio button and the language name each; a tap on the row
 * or on its button selects it.
 */
class LanguageAdapter(
    val items: List<String>,
    @JvmField var selectedPosition: Int,
    @JvmField val helper: DialogActionsHelper?
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    /**
     * Keeps the row's parts so that binding need not search the row's children.
     */
    class LanguageViewHolder(
        val row: LinearLayout,
        val radioButton: RadioButton,
        val labelText: TextView
    ) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val context = parent.context
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        /**
         * 12 dp converted to pixels for this screen; at density 2.0 that is 24 px at the sides and
         * 12 px at the top and bottom.
         */
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics).toInt()
        row.setPadding(padding, padding / 2, padding, padding / 2)
        row.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        val radioButton = RadioButton(context)
        val labelText = TextView(context)
        row.addView(radioButton)
        row.addView(labelText)
        return LanguageViewHolder(row, radioButton, labelText)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        holder.labelText.text = items[position]
        holder.radioButton.isChecked = position == selectedPosition
        // Listeners are set on every bind because recycled rows change position; each listener
        // carries the position it was bound for.
        holder.row.setOnClickListener(ItemSelectClickListener(this, position))
        holder.radioButton.setOnClickListener(ItemSelectAltClickListener(this, position))
    }

    override fun getItemCount(): Int = items.size

    /**
     * Redraws the rows after the selection changed.
     */
    fun refresh() {
        notifyDataSetChanged()
    }
}
