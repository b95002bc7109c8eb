/*
 * A Runnable whose kind chooses the work. Kind 1 reads the saved radar layer type and passes it,
 * with the callback's context and web view, to RadarLayerHelper.applyMetricUnit; every other kind
 * does nothing.
 */
package app.ui.base

import app.clicks.RadarLayerHelper
import app.prefs.AppPreferences
import app.radar.LocationCallback

/**
 * Work posted to run a little after something finished. kind 1: the radar page has loaded, so the
 * map is told the units of its layer.
 */
class DelayedTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) {
            // Kind 1 requires a LocationCallback target; any other type throws ClassCastException
            // here.
            val wrapper = target as LocationCallback
            // The preferences instance is created on first use.
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
            val layer = AppPreferences.instance!!.getPreferencesHelper(wrapper.context).getRadarLayerType()
            RadarLayerHelper.applyMetricUnit(wrapper.context, wrapper.webView, layer)
        }
    }
}
