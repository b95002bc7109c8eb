/*
 * Serves two screens through one callback. With mode 0 it receives the locations chosen for the
 * daily notification, then saves and draws them. With any other mode it receives one search result
 * and either returns it or offers to add it.
 */
package app.listeners

import app.search.SearchFragment
import app.ui.base.BaseScreenFragment
import com.obralix.weathersdk.models.Address

class DailyAddressHandler(
    private val target: BaseScreenFragment,
    private val mode: Int,
    ) : ((Any?) -> Unit) {
    override fun invoke(value: Any?) {
        // Mode 0: selected locations of the daily notification; otherwise a search result
        when (mode) {
            0 -> {
                // Both casts throw ClassCastException if the mode does not match the fragment and
                // value type passed in.
                @Suppress("UNCHECKED_CAST")
                displayAddresses(target as NotificationFragment, value as List<Address>)
            }
            else -> {
                selectAddress(target as SearchFragment, value as Address)
            }
        }
    }

    private fun selectAddress(fragment: SearchFragment, address: Address) {
        if (address.isActive) {
            fragment.finishWithAddress(address.id)
        } else {
            fragment.showAddLocationDialog(address, true)
        }
    }

    private fun displayAddresses(fragment: NotificationFragment, selectedLocations: List<Address>) {
        fragment.trackButtonClick("done", "")
        // List equality compares elements in order, so confirming the same locations skips the
        // save and the redraw.
        if (selectedLocations == fragment.dailyAddresses) return
        fragment.preferences.setDailyNotificationAddressIds(selectedLocations.map { it.id })
        fragment.dailyAddresses = selectedLocations
        fragment.binding?.dailySelectLocation?.let { fragment.showSelectedLocations(selectedLocations, it) }
    }
}
