/*
 * Saves a famous city as an address only when no address with its name is stored yet; otherwise
 * the stored address goes to the listener on the main dispatcher.
 */
package app.search

import androidx.lifecycle.viewModelScope
import com.obralix.weathersdk.models.FamousCity
import app.weather.db.WeatherDataStore
import kotlinx.coroutines.launch
import app.listeners.DailyAddressHandler

fun SearchViewModel.saveFamousCityCoroutine(city: FamousCity, listener: DailyAddressHandler) {
  val repository: WeatherDataStore = repository
  // This lookup runs on the calling thread, and saveAddress repeats the same name check before
  // inserting.
  val oldAddress = repository.getAddressByName(city.address_name)
  if (oldAddress != null) {
    viewModelScope.launch(mainDispatcher) { listener(oldAddress) }
  } else {
    val address = city.buildAddress()
    SearchViewModel.saveAddress(this, address, listener)
  }
}
