package app.badweather

import com.obralix.weathersdk.models.Address

/**
 * Maps address titles to Address objects and invokes selection handler.
 */
class AddressMapper(
    private val selectionHandler: AddressSelectionHandler,
    private val fragment: NotificationBadWeatherWarningFragment
) : Function3<LinkedHashSet<String>, LinkedHashSet<String>, LinkedHashSet<String>, Unit> {

    /**
     * Titles are looked up in addressMap. Titles not found, or a null map, are dropped, so a list
     * can be shorter than its set. Order follows the set's insertion order.
     */
    override operator fun invoke(
        listSelectedAddress: LinkedHashSet<String>,
        listNewSelectedAddress: LinkedHashSet<String>,
        listUnselectedAddress: LinkedHashSet<String>
    ) {
        // Map selected address titles to Address objects
        val selectedAddress = listSelectedAddress.mapNotNull {
            fragment.addressMap?.get(it)
        }
        
        // Map unselected address titles to Address objects
        val unselectedAddress = listUnselectedAddress.mapNotNull {
            fragment.addressMap?.get(it)
        }
        
        // Map new selected address titles to Address objects
        val listNewSelectedResult = listNewSelectedAddress.mapNotNull {
            fragment.addressMap?.get(it)
        }

        selectionHandler.invoke(selectedAddress, listNewSelectedResult, unselectedAddress)
    }
}
