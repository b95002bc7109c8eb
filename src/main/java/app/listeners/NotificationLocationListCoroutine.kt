package app.listeners

import app.selection.MultiSelectAdapter
import android.view.View
import android.widget.Toast
import com.obralix.weather.R
import com.obralix.weathersdk.models.Address
import app.dialogs.LocationSelectDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the saved addresses if they are missing, fills the fragment's address
 * map and opens the location selection dialog on the main thread.
 *
 * Parameters:
 * @param addresses Currently selected addresses
 * @param callback Callback for the chosen addresses
 * @param pickerListener Selection listener for the dialog
 */

class NotificationLocationListCoroutine(
    private val fragment: NotificationFragment,
    private val addresses: List<Address>,
    private val callback: (List<Address>) -> Unit,
    private val pickerListener: MultiSelectAdapter.OnSelectionChangedListener
) {
    suspend fun execute() {
        // Load addresses if not loaded yet
        if (fragment.addresses == null) {
            // Loaded only once; later calls reuse the cached list.
            fragment.addresses = fragment.mGreenDAOHelper.getAddresses(false)
        }

        // Show dialog on main thread after data is ready
        withContext(Dispatchers.Main) {
            // A null or empty address list shows the waiting toast instead of an empty dialog.
            if (!fragment.addresses.isNullOrEmpty()) {
                val dialog = LocationSelectDialog(
                    fragment.visibleDuration,
                    fragment.requireActivity(),
                    "notification",
                    fragment.addresses!!
                )
                // associateBy keys the map by name. Duplicate names appear once in the list, in
                // first-seen order, and map to the last address with that name.
                fragment.addressMap = fragment.addresses?.associateBy { it.addressName }?.also {
                    dialog.updateItems(it.keys.toList())
                }
                dialog.binding.addLocationView.visibility = View.GONE
                // The names of the currently selected addresses are passed in as the preselection.
                dialog.showSelection(
                    addresses.map { it.addressName },
                    SelectedAddressesMapper(callback, fragment),
                    pickerListener
                )
            } else {
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(R.string.text_waiting_for_data),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
