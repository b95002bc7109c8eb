/*
 * Loads the widget's saved address and decides whether to detect the current location first or to
 * fetch weather right away. The loaded address is stored on service.address, which the service's
 * later calls read. An address that is not found is reported through onAddressNotFound.
 */
package app.services.tasks

import app.news.RemoteConfigManager
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.services.WidgetDataService

class WidgetFetchWeatherJob(
    private val service: WidgetDataService,
    private val addressId: Long,
    private val canLoadCurrentLocation: Boolean
) {

    suspend fun fetch() {
        // If addressRepository is null the address becomes null, and the job takes the not-found
        // path.
        service.address = service.addressRepository?.getAddressById(addressId)
        val savedAddress = service.address
        if (savedAddress != null) {
            // Saved addresses, and current ones when the caller forbids location loading, go
            // straight to fetching weather.
            if (savedAddress.isCurrentAddress && canLoadCurrentLocation) {
                val applicationContext = service.applicationContext
                if (RemoteConfigManager.instance == null) {
                    RemoteConfigManager.instance = RemoteConfigManager()
                }
                val canLoadBackgroundLocation = RemoteConfigManager.instance!!.isBackgroundLocationEnabled
                // Background detection needs both the remote switch and the user's own background
                // location setting.
                val shouldReqLocation = canLoadBackgroundLocation &&
                        PreferencesHelper.isBackgroundLocationEnabled(applicationContext)
                val needDetectCurrentLocation = savedAddress.isDefaultCurrentLocation
                // Detect the location when allowed in background or when the address is the default current location
                if (shouldReqLocation || needDetectCurrentLocation) {
                    // The service is passed both as the context and as the receiver of the result;
                    // this branch does not call fetchWeatherData itself, and nothing runs if
                    // locationHelper is null.
                    service.locationHelper?.detectCurrentLocation(service, service)
                } else {
                    service.fetchWeatherData()
                }
            } else {
                service.fetchWeatherData()
            }
        } else {
            service.onAddressNotFound(addressId)
        }
    }
}
