/*
 * Loads the address for the view model's addressId and posts it. Then, for a positive timeOfDay,
 * it starts a fetch job on the IO dispatcher; otherwise it posts the stored weather entity for
 * that address, if there is one.
 */
package app.hourly2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class GetHourlyData(private val viewModel: HourlyViewModel) {
    suspend operator fun invoke() {
        val address = viewModel.repository.getAddressById(viewModel.addressId)
        viewModel.address = address
        if (address != null) {
            viewModel.addressLiveData.postValue(address)
            // timeOfDay starts at -1 and is set only when the fragment's arguments contain
            // time_of_day, so a screen opened without it (or with 0) reads stored weather and does
            // not fetch.
            if (viewModel.timeOfDay > 0) {
                viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                    FetchHourlyDataJob(viewModel, address, null).invokeSuspend(Unit)
                }
            } else {
                val weather = viewModel.repository.getWeatherEntityByAddressId(
                    viewModel.addressId
                )
                if (weather != null) {
                    viewModel.weatherLiveData.postValue(weather)
                }
            }
        }
    }
}
