/*
 * Callback for a location tapped in the drawer.
 */
package navigation

import com.obralix.weathersdk.models.Address

/**
 * The host of the drawer's location list (NavMenuFragment): told which address was tapped.
 */
interface NavigationMenuLocationItemSelectCallback {
    fun onAddressSelected(address: Address)
}
