/*
 * Handles the result of a weather-warning check: it logs the message and publishes the warnings,
 * paired with 2, to the view model. When notifications are enabled and a clear is requested, it
 * removes warning notifications for every saved address, restarts the ongoing notification and
 * shows the warning again.
 */
package app.home

import android.util.Log
import app.clicks.NotificationUtils
import app.toasts.AppLogger
import app.prefs.AppPreferences
import com.obralix.weather.BaseApplication
import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper
import com.weather.airquality.models.aqi.AqiAllData
import com.obralix.weather.helper.weatherwarning.WarningMessage

class WeatherWarningCallback(
        private val viewModel: HomeViewModel, private val notifyEnabled: Boolean,
        private val aqiData: AqiAllData?) : ((Long, ArrayList<WarningMessage>, Boolean, String) -> Unit) {

    override fun invoke(cityId: Long,
                        warningMessages: ArrayList<WarningMessage>,
                        clearAllWarningNotification: Boolean,
                        message: String) {
        AppLogger.log(message)
        // Setting LiveData value directly requires the main thread.
        viewModel.warningsLiveData.value = 2 to warningMessages
        if (notifyEnabled && clearAllWarningNotification) {
            // Only the clearing and the restart depend on the application instance; showWarning
            // below runs even when it is null.
            BaseApplication.instance?.let { application ->
                Log.i("WeatherWarningHelper", "clearAllWarningNotification")
                AppPreferences.getInstance().preferencesHelper?.getBadWeatherWarningAddressIds()?.forEach { id ->
                    WeatherWarningHelper.removeAllNotificationByAddressId(id)
                }
                NotificationUtils.startOngoing(application)
            }
            WeatherWarningHelper.showWarning(message, warningMessages, cityId, true, false, aqiData, null, null)
        }
    }
}
