/*
 * Hands the address's latitude, longitude and id, with a false flag, to the view model's
 * weatherUpdater.getWeatherData.
 */
package app.locations

import com.obralix.weathersdk.models.Address

/**
 * One step of the queue built by LocationsViewModel.loadAddresses: fetches the weather of an
 * address that has none yet. The view model's weather callbacks then take the next address.
 */
class DeleteNextAddressJob(private val viewModel: LocationsViewModel, private val address: Address) {

    fun execute() {
        viewModel.weatherUpdater.getWeatherData(address.latitude, address.longitude, address.id, false)
    }
}
