/*
 * A function object that, when invoked, turns off the current-location preference and disables the
 * current address in WeatherDataStore. It then records on the view model whether the address was
 * used for realtime, daily or tomorrow notifications, removes the address and refreshes every
 * widget. Last, when notification permission and bad-weather warnings are both on, it starts
 * periodic warning work if p1 is true and the warning list read earlier holds at most one id.
 */
package app.locations

import app.clicks.PermissionHelper
import app.prefs.AppPreferences
import app.realtime.aqi.RealtimeNotifier
import app.weather.db.WeatherDataStore
import app.weather.warning.WarningScheduler
import app.widget2.WidgetUtils
import com.obralix.weather.BaseApplication
import com.obralix.weathersdk.models.Address

internal class ToggleCompletionCallback(
    private val owner: LocationsViewModel,
    private val presenter: WeatherDataStore,
    private val address: Address
) : (Boolean) -> Unit {

    public override fun invoke(p1: Boolean) {
        owner.preferences.setCurrentLocationEnabled(false)
        // Read before the address is removed, so the size check at the end sees the list as it was
        // before. A missing list counts as empty.
        val addresses = owner.preferences.badWeatherWarningAddressIds ?: emptyList()
        presenter.disableCurrentAddress()
        val address = address
        if (RealtimeNotifier.isRealtimeAddressId(address.id)) {
            owner.shouldNotifyAddress = true
        }
        val currentLocationIds = owner.preferences.dailyNotificationAddressIds
        if (currentLocationIds != null && currentLocationIds.contains(address.id)) {
            // Set when the address appears among the daily-notification ids.
            owner.isCurrentLocationEnabled = true
        }
        val favoriteIds = owner.preferences.tomorrowNotificationAddressIds
        if (favoriteIds != null && favoriteIds.contains(address.id)) {
            owner.isFavoriteEnabled = true
        }
        // Removal happens only after all the flags are recorded, because the checks above use the
        // address's id.
        owner.removeAddress(address)
        BaseApplication.instance?.let {
            WidgetUtils.refreshAllWidgets(it)
        }
        val application = BaseApplication.instance
        if (application != null && PermissionHelper.hasNotificationPermission(application)) {
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
            val appPreferences = AppPreferences.instance!!
            val helper = appPreferences.preferencesHelper
            if (helper == null || !helper.isBadWeatherWarningEnabled) {
                return
            }
            // For example, p1 true with warning ids [4] schedules the work, while [4, 8], or p1
            // false, returns without scheduling. An empty list also schedules.
            if (!p1 || addresses.size > 1) {
                return
            }
            BaseApplication.instance?.let {
                WarningScheduler.startPeriodicNow(it)
            }
        }
    }
}
