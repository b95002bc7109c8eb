package app.locations

import app.clicks.AddressUtils
import app.prefs.AppPreferences
import app.realtime.aqi.RealtimeNotifier
import app.weather.warning.WarningScheduler
import com.obralix.weather.BaseApplication
import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper
import com.obralix.weathersdk.models.Address

class DeleteAddressJob(private val viewModel: LocationsViewModel, private val address: com.obralix.weathersdk.models.Address) {
    fun execute() {
        // Both warning values are read before removeAddress strips this id from the stored warning
        // list, so the check at the end sees the state from before the delete.
        val hadWarning = WeatherWarningHelper.hasWarning(address.id)
        val warningAddressIds = viewModel.preferences.badWeatherWarningAddressIds ?: ArrayList()
        // These flags tell removeAddress and the next loadAddresses which stored id lists still
        // hold this address.
        viewModel.shouldNotifyAddress = RealtimeNotifier.isRealtimeAddressId(address.id)
        viewModel.preferences.dailyNotificationAddressIds?.let { ids ->
            viewModel.isCurrentLocationEnabled = ids.contains(address.id)
        }
        viewModel.preferences.tomorrowNotificationAddressIds?.let { ids ->
            viewModel.isFavoriteEnabled = ids.contains(address.id)
        }
        // When the current address is deleted, switch to another address
        BaseApplication.instance?.let { context ->
            val helper = AppPreferences.getInstance().getPreferencesHelper(context)
            if (address.id == helper.currentAddressId) {
                // If no other address is found, the current address id is left unchanged.
                AddressUtils.findOtherAddress(context, address.id)?.let { otherAddress ->
                    helper.setCurrentAddressId(otherAddress.id, true)
                }
            }
        }
        // The current-location entry is disabled rather than deleted from the database.
        if (address.isCurrentAddress) {
            viewModel.database.disableCurrentAddress()
            viewModel.preferences.setCurrentLocationEnabled(false)
        } else {
            viewModel.database.deleteAddress(address, true)
        }
        viewModel.deleteStateLiveData.value = true
        viewModel.removeAddress(address)
        // Periodic warning checks restart only if the deleted address had a warning and at most
        // one warning address was stored before the delete.
        if (WeatherWarningHelper.isWarningEnabled() && hadWarning && warningAddressIds.size <= 1) {
            BaseApplication.instance?.let {
                WarningScheduler.startPeriodicNow(it)
            }
        }
    }
}
