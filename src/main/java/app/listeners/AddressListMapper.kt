/*
 * Turns the three sets of address names reported by the location dialog into Address lists by
 * looking up each name in the fragment's locationMap. It then hands them to SelectLocationHandler
 * in the order selected, newly selected, unselected.
 */
package app.listeners

import com.obralix.weathersdk.models.Address

internal class AddressListMapper(
    private val selectHandler: SelectLocationHandler,
    private val fragment: RealtimeNotificationFragment
) : (
    LinkedHashSet<String>,
    LinkedHashSet<String>,
    LinkedHashSet<String>
) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        listSelectedAddress: LinkedHashSet<String>,
        listNewSelectedAddress: LinkedHashSet<String>,
        listUnselectedAddress: LinkedHashSet<String>
    ) {
        // Names missing from the map are dropped, and so is every name when locationMap is null.
        // Each list keeps its set's insertion order.
        val addresses =
            listSelectedAddress.mapNotNull { addressName -> fragment.locationMap?.get(addressName) as Address? }
        val listDeselectedAddresses =
            listUnselectedAddress.mapNotNull { addressName -> fragment.locationMap?.get(addressName) as Address? }
        val listNewSelectedAddresses =
            listNewSelectedAddress.mapNotNull { addressName -> fragment.locationMap?.get(addressName) as Address? }
        selectHandler(addresses, listNewSelectedAddresses, listDeselectedAddresses)
    }

}
