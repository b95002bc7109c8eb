/*
 * Shows background themes as RecyclerView cards, each with a Glide-loaded image, a name, a
 * selection tick and a margin applied on every bind. selectedTheme is compared by equality during
 * bind, so a notify after changing it moves the highlight. Taps go through a ThemeClickAction
 * built per bind from the adapter and that row's theme.
 */
package app.style

import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ViewUtils
import app.model.iditem.IdItem
import app.model.iditem.IdProvider
import app.ui.base.BindingViewHolder
import app.ui.binding.ItemThemeBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.obralix.weather.R

class ThemeBackgroundAdapter(
    backgroundPackages: ArrayList<IdProvider>,
    var selectedTheme: IdProvider?,
    val onThemeClick: (IdProvider) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val backgroundThemes = backgroundPackages
    private val showSelectIcon = true
    /**
     * Card margin in dp on all four sides, converted to pixels on each bind.
     */
    private val itemMargin = 8

    override fun getItemCount(): Int = backgroundThemes.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ThemeViewHolder
        val theme = backgroundThemes[position]
        vh.bind(theme, selectedTheme, ThemeClickAction(this, theme))
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val vh = holder as ThemeViewHolder
        if (payloads.isEmpty()) {
            val theme = backgroundThemes[position]
            vh.bind(theme, selectedTheme, ThemeClickAction(this, theme))
        } else {
            val theme = backgroundThemes[position]
            vh.bind(theme, selectedTheme, ThemeClickAction(this, theme))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemThemeBinding.inflate(LayoutInflater.from(parent.context))
        return ThemeViewHolder(binding)
    }

    /**
     * Declared inner so bind can read itemMargin and showSelectIcon from the adapter.
     */
    inner class ThemeViewHolder(viewBinding: ItemThemeBinding) :
        BindingViewHolder<ItemThemeBinding>(viewBinding) {

        fun bind(theme: IdProvider, selectedTheme: IdProvider?, clickAction: ThemeClickAction) {
            itemView.run {
                val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Margin given in dp, converted to pixels
                val marginContext = binding.layoutTheme.context
                // For example, 8 dp at density 2.0 yields 16 px, and at 1.33 yields 10.64,
                // truncated to 10 px by toInt.
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    itemMargin.toFloat(),
                    marginContext.resources.displayMetrics
                ).toInt().let { params.setMargins(it, it, it, it) }
                layoutParams = params

                setOnClickListener { clickAction(itemView) }

                // Themes that are not IdItem keep -1 as the resource to load and leave tvName
                // unchanged.
                var resImage = -1
                if (theme is IdItem) {
                    resImage = theme.resImage
                    binding.tvName.setText(theme.resName)
                }

                // The fixed signature becomes part of Glide's cache key, so changing the string
                // makes earlier cached theme images miss the cache; the placeholder shows until
                // the image is ready.
                Glide.with(context)
                    .load(resImage)
                    .signature(ObjectKey("1.53"))
                    .placeholder(R.drawable.img_bgr_glide_default)
                    .into(binding.ivTheme)

                // Equality, not identity, decides the highlight; with a null selectedTheme no row
                // is selected.
                isSelected = selectedTheme == theme

                if (showSelectIcon) {
                    ViewUtils.setVisible(binding.ivSelect, isSelected)
                }
                binding.tvName.typeface =
                    if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                // Clips the image to its outline, as defined by its background or outline
                // provider.
                binding.ivTheme.setClipToOutline(true)
            }
        }
    }
}
