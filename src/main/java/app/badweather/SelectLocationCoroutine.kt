/*
 * Lets the user choose which tracked addresses get bad weather warnings. The address list is
 * loaded once and cached on the fragment. A selection dialog is then shown on the main thread, or
 * a toast if no address exists. The dialog's picked titles go to AddressMapper, which turns them
 * back into addresses through the fragment's name map and passes them to AddressSelectionHandler.
 */
package app.badweather

import android.view.View
import android.widget.Toast
import app.badweather.NotificationBadWeatherWarningFragment.LocationPickCallback
import app.dialogs.LocationSelectDialog
import app.dialogs.SelectionDialog
import com.obralix.weather.R
import com.obralix.weathersdk.models.Address
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine handler for selecting locations for bad weather warnings.
 */
class SelectLocationCoroutine(
    private val fragment: NotificationBadWeatherWarningFragment,
    private val addresses: List<Address>,
    private val addressSelectionCallback: AddressSelectionHandler,
    private val locationCallback: LocationPickCallback
) {

    suspend fun run() {
        if (fragment.selectedWarnings == null) {
            // Only a null cache triggers a load, so a cached empty list is not fetched again. The
            // load runs on whatever dispatcher called run().
            fragment.selectedWarnings = fragment.weatherDataSource.getAddresses(false)
        }

        // Dialogs and toasts must be created on the main thread.
        withContext(Dispatchers.Main) {
            val warnings = fragment.selectedWarnings
            if (!warnings.isNullOrEmpty()) {
                val dialog: SelectionDialog<Address> = LocationSelectDialog(
                    fragment.visibleDuration, 
                    fragment.requireActivity(), 
                    "notificationBadWeatherWarning", 
                    warnings
                )
                
                // Map address names to addresses and fill the dialog with the names
                fragment.addressMap = warnings.associateBy { it.addressName }
                fragment.addressMap?.let { map ->
                    dialog.updateItems(map.keys.toList())
                }
                
                dialog.binding.optionView.visibility = View.GONE

                // Titles from the constructor's address list are shown as already selected.
                dialog.showSelection(
                    addresses.map { it.addressName },
                    AddressMapper(addressSelectionCallback, fragment),
                    locationCallback
                )
            } else {
                Toast.makeText(
                    fragment.requireContext(), 
                    fragment.getString(R.string.no_address_tracking_add),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
