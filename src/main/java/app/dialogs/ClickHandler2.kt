/*
 * Opens and closes the radar layer list; only kind 1 acts, and any other kind ignores the click.
 * For kind 1, host must be a RadarFragment and extra its FragmentRadarBinding, or the casts throw
 * ClassCastException.
 */
package app.dialogs

import android.view.View
import android.widget.FrameLayout
import app.analytics.ViewUtils
import app.radar.RadarFragment
import app.radar2.RadarLayersView
import app.reminders.DailyNewsSettingsCallback
import app.ui.binding.FragmentRadarBinding

/**
 * The layers button of the radar page (kind 1): opens the list of radar layers over the map, or
 * closes it when it is open. A picked layer goes to DailyNewsSettingsCallback, which stores it and
 * reloads the map.
 */
class ClickHandler2(private val kind: Int, private val host: Any, private val extra: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 1) {
            val fragment = host as RadarFragment
            val binding = extra as FragmentRadarBinding
            fragment.trackButtonClick("layers", "")
            var layersView = fragment.radarLayerView
            // The layer view is created on the first click and kept on the fragment, so later
            // clicks reuse the same view instead of adding another one.
            if (layersView == null) {
                layersView = RadarLayersView(fragment.requireContext(), DailyNewsSettingsCallback(fragment, 1))
                // The view spans the root's width and is only as tall as its content.
                binding.root.addView(layersView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
                fragment.radarLayerView = layersView
            }
            // The click toggles the list: a visible list is closed through resetRadarView, and a
            // hidden one is shown together with the map controls.
            if (layersView.visibility == View.VISIBLE) {
                fragment.resetRadarView()
            } else {
                ViewUtils.show(layersView)
                fragment.setControlsVisible(true)
            }
        }
    }
}
