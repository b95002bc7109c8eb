/*
 * Loads the service's stored addresses, resets its address lists and starts one async job per
 * non-null address on the given scope. Each job launches notification work on the service scope,
 * then either starts location detection or loads weather data. run suspends until every deferred
 * in the shared list has finished. While that happens, isInitializingData stays true whenever the
 * address list is non-empty.
 */
package app.services.tasks

import app.news.RemoteConfigManager
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.services.DailyNotificationService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class InitDataCoroutine(private val service: DailyNotificationService,
    private val list: ArrayList<Deferred<Unit>>) {

    suspend fun run(scope: CoroutineScope) {
        // A null list from getAddressList ends run at once and leaves the service's lists and flag
        // untouched.
        val addresses = service.getAddressList() ?: return
        service.completedAddresses.clear()
        service.addresses.clear()
        service.addresses.addAll(addresses)
        if (addresses.isNotEmpty()) {
            // The flag is set only for a non-empty list, but it is still set to false at the end
            // either way.
            service.isInitializingData = true
        }

        for (address in addresses) {
            if (address == null) continue
            // Each deferred is appended to the list that was passed in, so the await loop below
            // also waits on any entries the caller added before.
            list.add(scope.async {
                val serviceScope = service.serviceScope
                // These launches go to the service scope, not to scope, so the awaited job does
                // not wait for them to finish.
                serviceScope.launch {
                    DailyNotificationDataAndShowCoroutine(
                        service = service,
                        address = address
                    ).run()
                }

                val weatherEntity = service.weatherRepository?.getWeatherEntityByAddressId(address.id)

                if (weatherEntity != null) {
                    serviceScope.launch {
                        DailyNotificationWeatherCoroutine(
                            service = service,
                            address = address,
                            weatherEntity = weatherEntity
                        ).run()
                    }
                }

                // The current address is refreshed by detecting the location when allowed
                if (address.isCurrentAddress) {
                    val context = service.applicationContext

                    if (RemoteConfigManager.instance == null) {
                        RemoteConfigManager.instance = RemoteConfigManager()
                    }
                    val a = RemoteConfigManager.instance!!

                    if (a.isBackgroundLocationEnabled) {
                        if (PreferencesHelper.isBackgroundLocationEnabled(context)) {
                            // Detection replaces the weather load below, but only when both the
                            // remote setting and the user preference allow background location.
                            service.locationHelper?.detectCurrentLocation(service, service)
                            return@async
                        }
                    }
                }

                // Every address not handed to location detection reaches this load, including the
                // current address when either background-location check is false.
                service.loadWeatherData(address, true)
            })
        }

        for (deferred in list) {
            deferred.await()
        }

        // If an awaited job throws, await rethrows and this line is skipped, so the flag stays
        // true.
        service.isInitializingData = false
    }
}
