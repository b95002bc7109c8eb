/*
 * Shows the radar layers in a RecyclerView and marks the layer type stored in preferences as
 * selected. The constructor hides the view and calls init. init inflates the layout, fills
 * radarLayers from the default RadarLayerHelper keys, reads the stored layer type and creates an
 * adapter over that same list. setRadarLayers later replaces the list's contents and, once binding
 * exists, rebuilds the adapter with the selection read again.
 */
package app.radar2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.analytics.ViewUtils
import app.clicks.RadarLayerHelper
import app.prefs.AppPreferences
import app.reminders.DailyNewsSettingsCallback
import app.ui.binding.RadarLayersBinding
import com.obralix.weather.R
import com.obralix.weather.data.models.radar.RadarLayer

/**
 * The lint check is suppressed because the only constructor also takes a listener, so the view
 * cannot be inflated from XML with the standard constructors.
 */
@SuppressLint("ViewConstructor")
class RadarLayersView(
    context: Context,
    val listener: DailyNewsSettingsCallback
) : FrameLayout(context) {

    lateinit var binding: RadarLayersBinding
    var adapter: RadarLayerAdapter? = null
    val radarLayers = ArrayList<RadarLayer>()
    /**
     * This is only the starting value; init replaces it with the stored layer type.
     */
    var selectedLayer = "wind"

    init {
        if (visibility == VISIBLE) {
            ViewUtils.hide(this)
        }
        init()
    }

    fun init() {
        // The layout is inflated without attaching and then added with addView, so it becomes the
        // single child of this frame.
        val view = LayoutInflater.from(context).inflate(R.layout.view_layout_radar, this, false)
        addView(view)

        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rlvItems)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.rlvItems)
            )

        binding = RadarLayersBinding(view as FrameLayout, recyclerView)

        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        selectedLayer = AppPreferences.instance!!.getPreferencesHelper(context).getRadarLayerType()
        // The defaults are added only to an empty list, so a repeated init call does not add
        // duplicates.
        if (radarLayers.isEmpty()) {
            radarLayers.addAll(
                RadarLayerHelper.buildRadarLayers(
                    context,
                    RadarLayerHelper.RADAR_LAYER_KEYS.toList()
                )
            )
        }
        val selectedOption = radarLayers.firstOrNull() { it.layer == selectedLayer }
        // If the stored type matches the third layer, the index is 2; if no layer matches, the
        // first row, index 0, is selected.
        val index = if (selectedOption != null) radarLayers.indexOf(selectedOption) else 0
        adapter = RadarLayerAdapter(radarLayers, index, LayerSelectionCallback(this, 2))
        binding.rlvItems.adapter = adapter
    }

    fun setRadarLayers(list: List<String>) {
        val radarLayers = RadarLayerHelper.buildRadarLayers(context, list)
        // The lists are compared element by element using RadarLayer equality, so building the
        // same keys again leaves the list and the adapter untouched.
        if (this.radarLayers != radarLayers) {
            this.radarLayers.clear()
            this.radarLayers.addAll(radarLayers)
            // Before binding exists only the list contents change; the adapter is rebuilt only
            // once the RecyclerView is there to receive it.
            if (::binding.isInitialized) {
                if (AppPreferences.instance == null) {
                    AppPreferences.instance = AppPreferences()
                }
                selectedLayer = AppPreferences.instance!!.getPreferencesHelper(context).getRadarLayerType()
                val selectedOption = this.radarLayers.firstOrNull() { it.layer == selectedLayer }
                val index = if (selectedOption != null) this.radarLayers.indexOf(selectedOption) else 0
                // A new adapter replaces the old one, so every row is bound again with the new
                // selection.
                adapter = RadarLayerAdapter(this.radarLayers, index, LayerSelectionCallback(this, 1))
                binding.rlvItems.adapter = adapter
            }
        }
    }
}
