package app.listeners

import android.view.View
import android.widget.Toast
import com.obralix.weather.R
import com.obralix.weathersdk.models.Address
import app.dialogs.LocationListDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the saved addresses if they are missing and shows the location list
 * dialog of the notification screen on the main thread.
 *
 * Parameters:
 * @param fragment NotificationFragment instance (context + state)
 * @param address Selected address
 * @param selectionListener Handles selection events from the list
 * @param callback Callback for item location changes
 */
class NotificationLocationSelectCoroutine(
    private val fragment: NotificationFragment,
    private val address: Address?,
    private val selectionListener: AddressSelectedHandler,
    private val callback: ItemLocationListener
) {
    /**
     * Loads the addresses once and caches them on the fragment, so later calls skip the database
     * read.
     */
    suspend fun execute() {
        if (fragment.addresses == null) {
            fragment.addresses = fragment.mGreenDAOHelper.getAddresses(false)
        }

        // Dialog and Toast work runs on the main thread, and only after the addresses are loaded.
        withContext(Dispatchers.Main) {
            if (address != null) {
                val dialog = LocationListDialog(
                    fragment.visibleDuration,
                    fragment.requireActivity(),
                    "notification",
                    fragment.addresses!!
                )
                // Replaces the adapter's visible names with every saved address name, in the same
                // order as fragment.addresses.
                dialog.adapter?.apply {
                    visibleItems.clear()
                    visibleItems.addAll(fragment.addresses!!.map { it.addressName })
                    notifyDataSetChanged()
                }
                // Hides the add-location view so only saved addresses can be picked.
                dialog.binding.addLocationView.visibility = View.GONE
                dialog.showList(address, AddressFunctionAdapter(selectionListener), null, callback)
                dialog.showPopup()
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
