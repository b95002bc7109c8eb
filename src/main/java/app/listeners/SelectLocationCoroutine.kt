/*
 * Opens the realtime-notification location picker. It loads the address list once into
 * selectedTypes, then on the main thread shows a LocationSelectDialog with the fragment's current
 * addresses preselected, or a short toast when no addresses exist. The dialog's result goes
 * through AddressListMapper to selectHandler.
 */
package app.listeners

import android.view.View
import android.widget.Toast
import app.dialogs.LocationSelectDialog
import com.obralix.weather.R
import com.obralix.weathersdk.models.Address
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RealtimeNotificationFragment.selectLocationCoroutine(
    listAddresses: List<Address>,
    selectHandler: SelectLocationHandler,
    listener: RealtimeNotificationFragment.SelectLocationListener
) {
    // Later calls reuse the cached list instead of asking locationManager again.
    if (selectedTypes == null) {
        selectedTypes = locationManager.getAddresses(false)
    }
    withContext(Dispatchers.Main) {
        if (selectedTypes?.isNotEmpty() == true) {
            val selectLocationDialog = LocationSelectDialog(
                visibleDuration, requireActivity(), "realtimeNotification",
                selectedTypes!!
            )
            // Keyed by addressName, so with duplicate names the last address wins. It is stored as
            // locationMap so AddressListMapper can resolve the names the dialog returns.
            val addressMapTmp = selectedTypes?.associateBy { it.addressName }
            if (addressMapTmp != null) {
                selectLocationDialog.updateItems(addressMapTmp.keys.toMutableList())
            }
            locationMap = addressMapTmp
            selectLocationDialog.binding.panel.visibility = View.GONE
            val listAddress = listAddresses.map { it.addressName }
            selectLocationDialog.showSelection(
                listAddress,
                AddressListMapper(selectHandler, this@selectLocationCoroutine),
                listener
            )
        } else {
            Toast.makeText(context, getString(R.string.no_location_used), Toast.LENGTH_SHORT)
                .show()
        }
    }
}
