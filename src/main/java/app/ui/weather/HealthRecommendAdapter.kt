/*
 * Shows a list of icon and text pairs as rows in a RecyclerView. When a holder is created, each
 * row view is inflated and its child views are resolved into a CardBinding. Binding fills the icon
 * from the pair's first value and the text from its second. The divider line is hidden on the last
 * row only, so rows are separated without a trailing line.
 */
package app.ui.weather

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.analytics.ViewUtils
import app.ui.base.BindingViewHolder
import app.ui.binding.CardBinding

class HealthRecommendAdapter(
    val commonHealthRecommends: List<Pair<Int, String>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = commonHealthRecommends.size

    /**
     * holder is always a RecommendHolder, since onCreateViewHolder creates only that type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RecommendHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The row is inflated without a parent, so the root's layout attributes are not turned
        // into layout params here.
        val view = LayoutInflater.from(parent.getContext()).inflate(2131492986, null, false)
        val binding = bindViews(view)
        return RecommendHolder(binding)
    }

    // Looks up every required child view; the id of the first missing one is reported.
    private fun bindViews(view: View): CardBinding {
        var missingId = 2131296737
        val imageIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296737)
        if (imageIcon != null) {
            missingId = 2131297359
            val textLabel = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131297359)
            if (textLabel != null) {
                missingId = 2131297522
                val viewLine = ViewBindings.findChildViewById<View>(view, 2131297522)
                if (viewLine != null) {
                    val layout = view as RelativeLayout
                    return CardBinding(layout, imageIcon, textLabel, viewLine)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    inner class RecommendHolder(
        mBinding: CardBinding
    ) : BindingViewHolder<CardBinding>(mBinding) {

        override fun bind(position: Int) {
            val currentBinding = binding as CardBinding
            val recommendItem = commonHealthRecommends[position]
            currentBinding.imageIcon.setImageResource(recommendItem.first)
            currentBinding.textLabel.setText(recommendItem.second)
            // Compares against the adapter position rather than the position argument; with three
            // items, only index 2 hides its divider.
            val lastPosition = bindingAdapterPosition == commonHealthRecommends.size - 1
            ViewUtils.setVisible(currentBinding.viewDivider, !lastPosition)
        }
    }
}
