/*
 * Fills the notification screen from preferences and fragment state. It sets the switches,
 * selections, location name, the three times, the weather-news toggle and both location lists. It
 * does nothing once the binding is gone.
 */
package app.listeners

class ViewRefresher(private val fragment: NotificationFragment) : (() -> Unit) {
    override fun invoke() {
        val binding = fragment.binding ?: return

        val preferences = fragment.preferences
        // Setting isChecked can fire the toggle listeners, but they compare against these same
        // stored values and skip their work.
        binding.ongoingSwitch.isChecked = preferences.isOngoingNotificationEnabled()

        binding.dailySwitch.isChecked = preferences.isDailyNotificationEnabled()

        fragment.refreshSelections()

        fragment.selectedAddress.let { fragment.setLocationName(it?.addressName) }

        // Daily Notification
        binding.morningTimeItem.setTextValue(fragment.formatTime(fragment.morningTime.timeInMillis))
        binding.afternoonTimeItem.setTextValue(fragment.formatTime(fragment.afternoonTime.timeInMillis))

        // Tomorrow Weather
        binding.tomorrowTimeItem.setTextValue(fragment.formatTime(fragment.tomorrowTime.timeInMillis))

        val isWeatherNewsEnable = fragment.preferences.isWeatherNewsEnabled()
        binding.weatherNewsToggle.isChecked = isWeatherNewsEnable

        val dailyAddresses = fragment.dailyAddresses
        fragment.binding?.let { fragment.showSelectedLocations(dailyAddresses, it.dailySelectLocation) }
        val tomorrowAddresses = fragment.tomorrowAddresses
        fragment.binding?.let { fragment.showSelectedLocations(tomorrowAddresses, it.tomorrowSelectLocation) }
    }
}
