/*
 * Serves two screens through one callback. With mode 0 it receives the locations chosen for the
 * tomorrow notification, then saves and draws them unless they are unchanged. With any other mode
 * it receives one search result and either returns it or offers to add it.
 */
package app.listeners

import app.search.SearchFragment
import app.ui.base.BaseScreenFragment
import com.blankj.utilcode.util.ToastUtils
import com.obralix.weather.R
import com.obralix.weathersdk.models.Address

class TomorrowAddressHandler(
    private val target: BaseScreenFragment,
    private val mode: Int,
    ) : ((Any?) -> Unit) {
    override fun invoke(value: Any?) {
        // Mode 0: selected locations of the tomorrow notification; otherwise a search result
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
        // An active address shows an already-exists toast and is then returned by id. An inactive
        // one opens the add-location dialog with false.
        if (address.isActive) {
            ToastUtils.showShort(R.string.message_address_already_exists)
            fragment.finishWithAddress(address.id)
        } else {
            fragment.showAddLocationDialog(address, false)
        }
    }

    private fun displayAddresses(fragment: NotificationFragment, selectedLocations: List<Address>) {
        fragment.trackButtonClick("done", "")
        if (selectedLocations == fragment.tomorrowAddresses) return
        fragment.preferences.setTomorrowNotificationAddressIds(selectedLocations.map { it.id })
        fragment.tomorrowAddresses = selectedLocations
        fragment.binding?.tomorrowSelectLocation?.let { fragment.showSelectedLocations(selectedLocations, it) }
    }
}
