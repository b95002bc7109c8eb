/*
 * Shows every AirState entry as one card in a RecyclerView list. onCreateViewHolder inflates
 * item_aqi_level, finds its five child views by numeric id and wraps them in an
 * ItemAqiLevelBinding. AqiViewHolder then fills those views from the AirState at the bound
 * position. Item count and order come straight from listLevelInfo, so the list follows the order
 * in which the enum entries are declared.
 */
package app.aqi

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.base.BindingViewHolder
import app.ui.binding.ItemAqiLevelBinding
import com.obralix.weather.R
import com.weather.airquality.utils.AirState
import kotlin.enums.EnumEntries

class AqiLevelAdapter(val listLevelInfo: EnumEntries<AirState>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // There is a single view type, and one row is shown for each enum entry.
        return listLevelInfo.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The item is inflated with a null parent, so the root's layout params from the XML are
        // dropped. AqiViewHolder's init restores a full-width, wrap-height size for that reason.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_aqi_level, null, false)
        // missingId is set before each lookup, so when a lookup returns null the exception names
        // the id that failed and not an earlier one.
        var missingId = 2131296680
        val card = ViewBindings.findChildViewById<CardView>(view, 2131296680)
        if (card != null) {
            missingId = 2131296681
            val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296681)
            if (icon != null) {
                missingId = 2131297330
                val description = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131297330)
                if (description != null) {
                    missingId = 2131297331
                    val range = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131297331)
                    if (range != null) {
                        missingId = 2131297332
                        val name = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131297332)
                        if (name != null) {
                            // The cast throws ClassCastException if the layout root is not a
                            // FrameLayout.
                            val binding = ItemAqiLevelBinding(view as FrameLayout, card, icon, description, range, name)
                            return AqiViewHolder(binding)
                        }
                    }
                }
            }
        }
        // This is reached only when one of the five lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns AqiViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AqiViewHolder).bind(position)
    }

    inner class AqiViewHolder(mBinding: ItemAqiLevelBinding) : BindingViewHolder<ItemAqiLevelBinding>(mBinding) {
        init {
            val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            mBinding.rootView.layoutParams = layoutParams
        }

        override fun bind(position: Int) {
            // The position indexes the entries directly, so position 0 is the first declared
            // AirState.
            val airState = listLevelInfo[position]
            binding.ivStatus.setImageResource(airState.statusDrawableRes)
            binding.cardStatus.setCardBackgroundColor(ContextCompat.getColor(
                itemView.context, airState.primaryColor))
            // The range text is built by AirState.getRangeString and not stored on the entry.
            binding.tvRange.text = AirState.getRangeString(airState)
            binding.tvName.setText(airState.nameRes)
            binding.tvDescription.text = airState.descriptionForState
        }
    }
}
