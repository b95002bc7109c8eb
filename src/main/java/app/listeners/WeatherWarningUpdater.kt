/*
 * Acts as a callback that receives the loaded weather warnings for an address. Unless the activity
 * skips wear notifications, it builds a wear notification title and content from the address, the
 * day data, the air-quality data and the warnings. The notification type depends on whether this
 * is the tomorrow screen. On any screen except the tomorrow one, it stores the warnings on the
 * activity for FullScreenClickListener and updates the warning title and container.
 */
package app.listeners

import android.view.View
import com.gartevia.commons.wearable.notification.WearNotificationType
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weather.ui.notification.NotificationFullScreenActivity
import com.obralix.weather.ui.notification.TomorrowNotificationFullScreenActivity
import com.obralix.weathersdk.models.weather.WeatherEntity
import com.weather.airquality.models.aqi.AqiAllData
import app.prefs.AppPreferences
import app.wear.WearWeatherNotifications

class WeatherWarningUpdater(
    private val activity: NotificationFullScreenActivity,
    private val weather: WeatherEntity,
    private val aqiData: AqiAllData?) :
    Function4<Long, ArrayList<WarningMessage>, Boolean, String, Unit> {


    override fun invoke(addressId: Long, listWeatherWarning: ArrayList<WarningMessage>, loading: Boolean, msg: String) {
        // Nothing is built when the activity has no address.
        if (!activity.skipWearNotification) {
            activity.address?.let { address ->
                val notificationType = if (activity !is TomorrowNotificationFullScreenActivity) {
                    WearNotificationType.DAILY
                } else {
                    WearNotificationType.TOMORROW
                }
                // The air-quality data is passed through even when it is null.
                val (notificationTitle, notificationContent) = WearWeatherNotifications.createWeatherNotification(activity, address, activity.dataDay, aqiData, weather,
                    notificationType, listWeatherWarning)
                // Only makes sure the preferences singleton exists
                if (AppPreferences.instance == null) {
                    // The singleton is created lazily, as in the other handlers.
                    AppPreferences.instance = AppPreferences()
                }
                AppPreferences.instance!!
            }
        }

        // Show weather warnings on this screen
        if (activity !is TomorrowNotificationFullScreenActivity) {
            // The list is stored even when empty, and the click listener later reads it from here.
            activity.weatherWarnings = listWeatherWarning
            activity.binding?.let { binding ->
                var title: String = ""
                if (listWeatherWarning.isNotEmpty()) {
                    title = listWeatherWarning.first().title
                    // The stored warning title changes only when there is at least one warning, so
                    // an empty list keeps the earlier value.
                    activity.warningTitle = title
                }
                // The count is appended only for more than one warning. For example, three
                // warnings whose first title is "Storm" give "Storm (3)", one gives "Storm", and
                // none gives an empty title.
                title = if (listWeatherWarning.size <= 1) title else listWeatherWarning.first().title + " (" + listWeatherWarning.size.toString() + ")"
                binding.weatherTitle.text = title
                // The container is hidden whenever the list is empty.
                binding.warningContainer.visibility = if (listWeatherWarning.isNotEmpty()) View.VISIBLE else View.GONE
            }
        }
    }
}
