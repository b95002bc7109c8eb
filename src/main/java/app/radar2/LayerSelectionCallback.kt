/*
 * Turns a tapped row index into a radar layer choice on RadarLayersView.
 */
package app.radar2

import app.analytics.ViewUtils

/**
 * A row of the radar layer list was tapped: the layer at that index goes to the list's listener,
 * which stores it and reloads the map, and the list closes. The kind tells the list built at start
 * (2) from one rebuilt with the layers the map reported (1); both act alike.
 */
class LayerSelectionCallback(private val view: RadarLayersView, private val kind: Int) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // An index outside the list does nothing: no listener call, and the list stays open.
        val layer = view.radarLayers.getOrNull(position) ?: return
        view.selectedLayer = layer.layer
        view.listener.invoke(layer.layer)
        ViewUtils.hide(view)
    }
}
