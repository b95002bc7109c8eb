/*
 * Loads the saved addresses once, then on the main thread either opens a LocationListDialog that
 * lists them with the given address selected or, when address is null, shows a short toast. A pick
 * from the list goes through AddressListCallback kind 0 to the supplied AddressSelectedCallback.
 */
package app.reminders

import android.view.View
import android.widget.Toast
import app.dialogs.LocationListDialog
import com.obralix.weather.R
import com.obralix.weathersdk.models.Address
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NewsPresenter.selectLocation(
    address: Address?,
    callback: AddressSelectedCallback,
) {
    // The list is cached on the presenter, so later calls skip getAddresses, and this first read
    // runs on the caller's dispatcher.
    if (addresses == null) {
        addresses = greenDAOHelper.getAddresses(false)
    }

    withContext(Dispatchers.Main) {
        address?.let { selected ->
            val dialog = LocationListDialog(
                visibleDuration,
                requireActivity(),
                "dailyWeatherNews",
                this@selectLocation.addresses!!
            )
            val addressList = addresses!!.map { it.addressName }

            // The adapter's visible items are replaced with the address names, and the progress
            // view is hidden before the dialog shows.
            dialog.adapter?.apply {
                visibleItems.apply {
                    clear()
                    addAll(addressList)
                }
                notifyDataSetChanged()
            }

            dialog.binding.progress.visibility = View.GONE

            dialog.showList(selected, AddressListCallback(callback, 0), null, null)
            dialog.showPopup()
        } ?: run {
            Toast.makeText(
                requireContext(),
                getString(R.string.search_network_msg),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
