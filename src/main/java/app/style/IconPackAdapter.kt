/*
 * Binds a list of icon packs into RecyclerView rows, each showing nine sample icons, the pack
 * title and a selection mark. selectedIconPack is compared by equality on every bind, so changing
 * it and notifying the adapter moves the highlight. Row taps go through an IconClickAction built
 * per bind from the adapter and that row's pack.
 */
package app.style

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ViewUtils
import app.iconpack.IconPack
import app.iconpack.NamedIconPack
import app.ui.base.BindingViewHolder
import app.ui.binding.ItemIconPackBinding

class IconPackAdapter(
    iconPackages: ArrayList<IconPack>,
    var selectedIconPack: IconPack?,
    val onIconClick: MultiActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Keeps the caller's list reference, so changes to that list show up after the next notify
     * call.
     */
    private val iconPacks = iconPackages

    override fun getItemCount(): Int = iconPacks.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as IconViewHolder
        val theme = iconPacks[position]
        vh.bind(theme, selectedIconPack, IconClickAction(this, theme))
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val vh = holder as IconViewHolder
        // Payload contents are not inspected; partial and full rebinds both redo the whole bind.
        if (payloads.isEmpty()) {
            val theme = iconPacks[position]
            vh.bind(theme, selectedIconPack, IconClickAction(this, theme))
        } else {
            val theme = iconPacks[position]
            vh.bind(theme, selectedIconPack, IconClickAction(this, theme))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated without a parent, so the item root's XML layout parameters are dropped and
        // RecyclerView supplies defaults.
        val binding = ItemIconPackBinding.inflate(LayoutInflater.from(parent.context))
        return IconViewHolder(binding)
    }

    /**
     * Nested, not inner, so it holds no adapter reference; click behaviour arrives only through
     * clickAction.
     */
    class IconViewHolder(viewBinding: ItemIconPackBinding) :
        BindingViewHolder<ItemIconPackBinding>(viewBinding) {

        fun bind(iconPack: IconPack, selectedIconPack: IconPack?, clickAction: IconClickAction) {
            itemView.run {
                setOnClickListener { clickAction(itemView) }
                // show icon
                binding.ivIcon1.setImageResource(iconPack.iconRes(1))
                // Each of the nine slots asks the pack for the drawable of one fixed code through
                // iconRes.
                binding.ivIcon2.setImageResource(iconPack.iconRes(-1))
                binding.ivIcon3.setImageResource(iconPack.iconRes(3))
                binding.ivIcon4.setImageResource(iconPack.iconRes(4))
                binding.ivIcon5.setImageResource(iconPack.iconRes(8))
                binding.ivIcon6.setImageResource(iconPack.iconRes(5))
                binding.ivIcon7.setImageResource(iconPack.iconRes(6))
                binding.ivIcon8.setImageResource(iconPack.iconRes(9))
                binding.ivIcon9.setImageResource(iconPack.iconRes(12))

                // Only NamedIconPack has a title; for other packs tvName keeps whatever text the
                // recycled view last held.
                if (iconPack is NamedIconPack) {
                    binding.tvName.setText(iconPack.title)
                }
                // Selection also sets itemView.isSelected, so state-list drawables on the row
                // react, and switches the name to bold.
                val selected = selectedIconPack == iconPack
                isSelected = selected
                ViewUtils.setVisible(binding.ivSelect, selected)
                binding.tvName.typeface =
                    if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            }
        }
    }
}
