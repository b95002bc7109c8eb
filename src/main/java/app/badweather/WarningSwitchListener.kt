/*
 * Reacts when the bad weather warning switch is flipped. Every flip is tracked and sets the
 * related toggles. Work is done only when toggling is allowed, a host context exists and the
 * stored preference differs from the new state. Turning it on saves the flag, then either clears
 * warning state and refreshes weather, or asks for notification permission. Turning it off cancels
 * the two named workers and unregisters air quality callbacks. It then clears stored state and
 * removes notifications for every saved warning address.
 */
package app.badweather

import android.content.Context
import android.util.Log
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import app.action.ContextAction
import app.clicks.AppHelper
import app.clicks.PermissionHelper
import app.dialogs.PostNotificationDialog
import app.home.HomeAddressConsumer
import app.prefs.AppPreferences
import app.toasts.AppLogger
import app.types.LocationSource
import app.ui.binding.NotificationBadWeatherWarningBinding
import app.weather.warning.WarningNotifier
import app.weather.warning.WarningStateStore
import androidx.work.WorkManager
import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper
import com.weather.airquality.AirQualityModules

class WarningSwitchListener(
    private val switchState: NotificationBadWeatherWarningBinding,
    private val fragment: NotificationBadWeatherWarningFragment
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The tracked value comes from enableSwitch's current state, not from the isChecked
        // argument.
        val value = if (switchState.enableSwitch.isChecked) LocationSource.ON else LocationSource.OFF
        fragment.trackButtonClick(value.eventName, "")
        // Runs before the allowed check, so the toggles follow the switch even when nothing else
        // happens.
        fragment.setTogglesEnabled(isChecked)

        val hostContext = fragment.hostContext
        if (fragment.isToggleAllowed() && hostContext != null) {
            with(fragment.viewModel) {
                // Passed to the permission dialog; run when it is closed without granting: a
                // toast, and the switch goes back off.
                val postAction: () -> Unit = ContextAction(fragment, 1)::invoke

                // Only update if state actually changed
                if (preferences.isBadWeatherWarningEnabled() != isChecked) {
                    // Saved before the permission check, so the flag is already true while the
                    // permission dialog is open.
                    preferences.putBoolean("PREF_BAD_WEATHER_WARNING_ENABLE_v146", isChecked)

                    if (isChecked) {
                        // Check notification permission
                        if (PermissionHelper.hasNotificationPermission(hostContext)) {
                            // A null address list clears stored state for all addresses before the
                            // weather refresh starts.
                            WarningStateStore.clearAllState(hostContext, null)
                            AppHelper.refreshWeather(
                                hostContext,
                                callback = HomeAddressConsumer(hostContext, 2)::invoke
                            )
                        } else if (hostContext is FragmentActivity) {
                            PostNotificationDialog.Launcher.showDefault(
                                hostContext,
                                screenName,
                                eventTime,
                                postAction
                            )
                        }
                    } else {
                        // Cancel workers and clear all state
                        hostContext.applicationContext?.let {
                            // Unique work is cancelled by name; a name with no queued work is left
                            // as is.
                            WorkManager.getInstance(it).cancelUniqueWork("bad_weather_warning_notification_worker")
                            AppLogger.log("cancelScheduleBadWeatherWarningNotification")
                            WorkManager.getInstance(it.applicationContext).cancelUniqueWork("bad_weather_warning_scheduler_work")
                            // Each listener is removed from AirQualityModules before the map is
                            // cleared, so none stays registered after its entry is gone.
                            val listeners = WarningNotifier.listenersByKey
                            listeners.values.forEach { listener ->
                                AirQualityModules.getInstance().removeCallback(listener)
                            }
                            listeners.clear()
                            WarningNotifier.warningKeys.clear()
                            AppHelper.refreshWeather(it)
                        }
                        WarningStateStore.clearAllState(hostContext, null)
                        Log.i("WeatherWarningHelper", "clearAllWarningNotification")

                        // Cancel notifications for all selected addresses
                        if (AppPreferences.instance == null) {
                            AppPreferences.instance = AppPreferences()
                        }
                        // If the helper or the saved id list is null, no per-address notifications
                        // are removed.
                        AppPreferences.instance!!.preferencesHelper?.getBadWeatherWarningAddressIds()?.forEach {
                            WeatherWarningHelper.removeAllNotificationByAddressId(it)
                        }
                        AppHelper.refreshWeather(hostContext)
                    }
                }
            }
        }
    }
}
