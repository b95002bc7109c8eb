/*
 * Builds an Address from a search result component and passes it to SearchViewModel.saveAddress
 * together with the listener.
 */
package app.search

import com.obralix.weathersdk.models.search.AddressComponent
import app.listeners.TomorrowAddressHandler

fun SearchViewModel.saveAddressCoroutine(item: AddressComponent, listener: TomorrowAddressHandler) {
  val address = item.buildAddress()
  SearchViewModel.saveAddress(this, address, listener)
}
