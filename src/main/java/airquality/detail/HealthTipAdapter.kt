/*
 * Shows each health tip menu as an icon. Clicks on an item are routed through a
 * HealthTipClickListener that holds this adapter and that item's menu.
 */
package airquality.detail

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BindingViewHolder
import app.ui.binding.IconBinding
import com.weather.airquality.detail.healthtips.HealthTipMenu

/**
 * RecyclerView adapter for the health tip menus. Each item shows the menu's icon,
 * in its selected state for [selectedMenu], and reacts to clicks on it.
 */
internal class HealthTipAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField var listener: HealthTipMenuCallback? = null
    var healthTipMenus: ArrayList<HealthTipMenu>? = null
    @JvmField var selectedMenu: HealthTipMenu? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // With a null parent the layout_* attributes on the inflated root are not applied.
        val binding = IconBinding.inflate(inflater, null, false)
        return HealthTipViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as HealthTipViewHolder).bind(position)
    }

    /**
     * A null list gives zero items, so bind is only reached once the list is set.
     */
    override fun getItemCount(): Int = healthTipMenus?.size ?: 0

    inner class HealthTipViewHolder(binding: IconBinding) :
        BindingViewHolder<IconBinding>(binding) {

        @SuppressLint("NotifyDataSetChanged")
        override fun bind(position: Int) {
            val menu = healthTipMenus!![position]
            // Selection is compared by reference, so an equal but distinct menu object shows its
            // normal icon.
            val icon = if (menu === selectedMenu)
                menu.selectedStateDrawableRes
            else
                menu.normalStateDrawableRes
            binding.imageIcon.setImageResource(icon)
            // A new listener is set on each bind, so a recycled view always refers to the menu it
            // currently shows.
            binding.root.setOnClickListener(HealthTipClickListener(this@HealthTipAdapter, menu))
        }
    }
}
