/*
 * Handles the "my location" switch in ManageLocationsFragment. It reports the on or off click, and
 * disables any previously enabled address and asks WidgetsControllerService to update. If the
 * requested state differs from the stored preference, turning on activates the current address,
 * saves the preference and refreshes widgets. Turning off marks the view model as deleting and
 * passes whether the address has a warning to ToggleCompletionCallback. The result bundle flag is
 * always set.
 */
package app.locations

import app.events.LocationEvent
import app.widget2.WidgetUtils
import com.obralix.weather.BaseApplication
import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper
import com.obralix.weather.services.WidgetsControllerService
import com.obralix.weathersdk.models.Address

class MyLocationToggleListener(private val fragment: ManageLocationsFragment) : Function3<Address, Address?, Boolean, Unit> {
    override fun invoke(address: Address, previousAddress: Address?, isEnabled: Boolean) {
        val action = if (isEnabled) LocationEvent.MANAGE_LOCATION_CHANGE_ORDER else LocationEvent.MANAGE_LOCATION_CHANGE_ORDER
        val reference = if (isEnabled) "itemMyLocationTurnOn" else "itemMyLocationTurnOff"
        val label = ""
        fragment.trackButtonClick(reference, label)

        // A null previousAddress means no other address needs turning off.
        if (previousAddress != null) {
            fragment.setLocationEnabled(previousAddress, false)
            WidgetsControllerService.update(4, fragment.requireContext(), true)
        }

        val viewModel = fragment.viewModel
        if (viewModel != null) {
            val preferences = viewModel.preferences

            // When the stored preference already matches, no database or preference change is
            // made.
            if (isEnabled != preferences.isCurrentLocationEnabled) {
                val database = viewModel.database
                if (isEnabled) {
                    database.activateCurrentAddress()
                    preferences.setCurrentLocationEnabled(true)
                    BaseApplication.instance?.let { WidgetUtils.refreshAllWidgets(it) }
                } else {
                    // Makes the next loadAddresses skip replaceAddressId for this deletion.
                    viewModel.isDeletingAddress = true
                    val addressId: Long = address.id
                    val onCheckComplete = ToggleCompletionCallback(viewModel, database, address)
                    // The callback runs at once with the current warning state of this address.
                    onCheckComplete(WeatherWarningHelper.hasWarning(addressId))
                }
            }
        }

        // Set even when the viewModel is null or the state did not change.
        fragment.resultBundle.putBoolean("current_location_state_changed", true)
    }
}
