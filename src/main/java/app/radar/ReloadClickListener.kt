/*
 * Handles the radar's current-location button. It records the click through trackButtonClick, then
 * shows an error toast while tvReloadNow is visible; otherwise it sends the fragment's stored
 * address to the radar controller again.
 */
package app.radar

import android.view.View
import app.analytics.ViewUtils
import app.toasts.AndroidUtils
import app.events.MapLayer
import app.ui.binding.FragmentRadarBinding
import com.obralix.weather.R

class ReloadClickListener(val fragment: RadarFragment,
                          val binding: FragmentRadarBinding) :
        View.OnClickListener {

    override fun onClick(v: View) {
        val layer = MapLayer.WEATHER_RADAR_LAYER
        fragment.trackButtonClick("currentLocation", "")
        if (ViewUtils.isVisible(binding.tvReloadNow)) {
            AndroidUtils.showToast(fragment.hostContext, R.string.ERROR_DISPLAY_LATEST_RADAR_MAP, 0)
        } else {
            // With no stored address, nothing is sent.
            if (fragment.address != null) {
                fragment.radarController?.updateAddress(fragment.address!!)
            }
        }
    }
}
