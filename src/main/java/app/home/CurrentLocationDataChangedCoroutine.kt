/*
 * Refreshes the home view model's focused address and weather from the repository after the
 * current location changes.
 */
package app.home

/**
 * The current-location address was detected again: its address and stored weather are read anew,
 * and both are posted if it is still the focused address.
 */
class CurrentLocationDataChangedCoroutine(private val viewModel: HomeViewModel, private val addressId: Long) {
    fun run() {
        val address = viewModel.addressRepository.getAddressById(addressId) ?: return
        // The check comes after the read, so if another address was focused in the meantime
        // nothing is posted.
        if (viewModel.focusedAddress?.id != addressId) return
        viewModel.focusedAddress = address
        viewModel.focusedAddressLiveData.postValue(address)
        // A missing weather row still leaves the new address posted. Only the weather update is
        // skipped.
        val weather = viewModel.addressRepository.getWeatherEntityByAddressId(addressId) ?: return
        viewModel.currentWeather = weather
        viewModel.weatherLiveData.postValue(weather)
    }
}
