/*
 * Shows radar layers as title rows in a RecyclerView and gives the row at selectedPosition a
 * distinct background. onCreateViewHolder inflates the row layout and builds a TitleRowBinding by
 * hand, throwing if a required child view is absent. onBindViewHolder then fills one row's title,
 * icon and background and attaches a click listener. Both radarLayers and selectedPosition are
 * read at bind time, so a change to either shows only on rows bound after it.
 */
package app.radar2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.locations.OptionClickListener
import app.ui.base.BindingViewHolder
import app.ui.binding.TitleRowBinding
import com.obralix.weather.R
import com.obralix.weather.data.models.radar.RadarLayer

/**
 * The list is stored by reference; RadarLayersView passes its own list, so changing that list's
 * contents changes what this adapter reports.
 */
class RadarLayerAdapter(
    val radarLayers: ArrayList<RadarLayer>,
    var selectedPosition: Int,
    val onLayerClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class RadarLayerViewHolder(
        val itemBinding: TitleRowBinding
    ) : BindingViewHolder<TitleRowBinding>(itemBinding)

    override fun getItemCount() = radarLayers.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns a RadarLayerViewHolder for every view
        // type.
        val radarLayerHolder = holder as RadarLayerViewHolder
        if (radarLayers.isNotEmpty()) {
            val layer = radarLayers[position]

            radarLayerHolder.itemBinding.titleText.text = layer.title
            radarLayerHolder.itemBinding.titleText.setTextColor(
                ContextCompat.getColor(radarLayerHolder.itemView.context, R.color.colorPrimaryText)
            )
            radarLayerHolder.itemBinding.titleText.setCompoundDrawablesWithIntrinsicBounds(layer.icon, 0, 0, 0)

            // Both backgrounds are set explicitly, so a recycled holder never keeps an earlier
            // selected look; with selectedPosition 2, only row 2 gets bg_layer_selected.
            val bgRes = if (selectedPosition == position) R.drawable.bg_layer_selected else R.drawable.bg_layer
            radarLayerHolder.itemBinding.container.setBackgroundResource(bgRes)

            // A new listener is attached on each bind and is given this adapter and the holder.
            radarLayerHolder.itemBinding.root.setOnClickListener(OptionClickListener(this, radarLayerHolder, 1))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_title_row_new, null, false)
        // missingId always names the lookup being tried, contentLayout first and then titleText,
        // so the exception reports the first view that failed.
        var missingId = R.id.contentLayout
        val contentLayout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.contentLayout)
        if (contentLayout != null) {
            missingId = R.id.titleText
            val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.titleText)
            if (titleText != null) {
                // The root is cast to RelativeLayout, so the row layout must have a RelativeLayout
                // root.
                val rowBinding = TitleRowBinding(view as RelativeLayout, contentLayout, titleText)
                return RadarLayerViewHolder(rowBinding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
