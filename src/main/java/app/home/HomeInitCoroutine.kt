package app.home

class HomeInitCoroutine(private val viewModel: HomeViewModel, private val addressId: Long) {
    fun run() {
        val addresses = viewModel.addressRepository.getAddresses(false)
        viewModel.applyAddresses(addresses)

        // Skip focusing when the only address is the default current location
        if (addresses.size != 1 || !(addresses.first().isDefaultCurrentLocation)) {
            // Focus on specific address if provided
            if (addressId > 0 && addresses.isNotEmpty()) {
                // An id with no matching address falls back to focusSavedAddress; ids of zero or
                // below skip focusing.
                addresses.firstOrNull { it.id == addressId }?.let {
                    viewModel.focusAddress(it)
                } ?: run {
                    viewModel.focusSavedAddress()
                }
            }
        }

        // Runs on every path, even with no addresses.
        viewModel.insertDefaultCities()
    }
}
