/*
 * Runnable that reveals the radar hover image on a RadarMapView. If an address is given, it then
 * either loads the radar for it or only updates the address, depending on showRadar.
 */
package app.home.airquality

import androidx.appcompat.widget.AppCompatImageView
import app.analytics.ViewUtils
import com.obralix.weathersdk.models.Address

class AddressUpdateTask(
    val mapView: RadarMapView,
    val address: Address?,
    val showRadar: Boolean
) :
    Runnable {
    override fun run() {
        val binding = mapView.binding
        binding.radarHover.let { ViewUtils.show(it as AppCompatImageView) }
        // With a null address only the hover image is shown, and the radar wrapper is never
        // touched.
        address?.let {
            if (showRadar) {
                mapView.webRadarWrapper?.loadRadar(address)
            } else {
                mapView.webRadarWrapper?.updateAddress(address)
            }
        }
    }
}
