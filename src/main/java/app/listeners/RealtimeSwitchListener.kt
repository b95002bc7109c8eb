/*
 * Reacts to the realtime-notification switch by logging ON or OFF and syncing the fragment's other
 * toggles. Then, if the fragment allows it and the stored preference differs, it saves the new
 * state. Turning off cancels two unique WorkManager jobs, clears the flag preferences, calls
 * sendNotifications for every NotificationType over the current address ids and refreshes the
 * weather. Turning on with notification permission clears the flags and refreshes the weather with
 * a HomeWeatherConsumer callback. Without permission, it shows PostNotificationDialog with a
 * DisableRealtimeSwitchAction.
 */
package app.listeners

import android.util.Log
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import app.events.AnalyticsEvent4
import app.analytics.ButtonClickTracker
import app.clicks.AppHelper
import app.clicks.PermissionHelper
import app.dialogs.PostNotificationDialog
import app.home.HomeWeatherConsumer
import app.notify.RealtimeNotificationChannel
import app.realtime.aqi.NotificationType
import app.toasts.AppLogger
import app.ui.binding.RealtimeNotificationBinding
import androidx.work.WorkManager

/**
 * Toggle button active
 */
internal class RealtimeSwitchListener(
    private val binding: RealtimeNotificationBinding,
    private val fragment: RealtimeNotificationFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        ButtonClickTracker.logButtonClick(
            if (binding.realtimeSwitch.isChecked) AnalyticsEvent4.ON else AnalyticsEvent4.OFF
        )
        // The toggles follow the switch before the canEnableRealtime gate, so they change even
        // when nothing else happens.
        fragment.setTogglesEnabled(isChecked)
        if (fragment.canEnableRealtime().not()) return

        val viewModel = fragment.viewModel
        val context = fragment.hostContext
        val listOfAddresses = fragment.addresses
        val disableAction = DisableRealtimeSwitchAction(fragment)
        val preferencesHelper = viewModel.preferences
        // Ends here when the stored value already equals the switch, such as a programmatic change
        // that only restores the saved state.
        if (preferencesHelper.isRealtimeNotificationEnabled() == isChecked) return

        // The preference is written before branching, so in the permission-missing branch it
        // already reads true while the dialog is showing.
        preferencesHelper.putBoolean("PREF_ENABLE_REALTIME_NOTIFICATION_v146", isChecked)
        if (!isChecked) {
            // Stop the realtime worker and the work that schedules it
            context.applicationContext?.let { appContext ->
                WorkManager.getInstance(appContext).cancelUniqueWork("realtime_notification_worker")
                Log.d("RealtimeNotification", "cancelScheduleRealtimeNotification")
                WorkManager.getInstance(appContext.applicationContext)
                    .cancelUniqueWork("realtime_notification_scheduler_work")
                AppHelper.refreshWeather(appContext)
            }
            AppLogger.log("clearAllState")
            // The whole flag file is cleared here and in the enabling branch, so either change of
            // state starts with no flags stored.
            context.getSharedPreferences("weather_realtime_notification_flag", 0).edit().clear().apply()
            // addressIds is null when the fragment has no address list, and it is passed on as is.
            val addressIds = listOfAddresses?.map { it.id }
            for (value in NotificationType.values()) {
                RealtimeNotificationChannel(context).sendNotifications(addressIds, value)
            }
            AppHelper.refreshWeather(context)
        } else if (PermissionHelper.hasNotificationPermission(context)) {
            AppLogger.log("clearAllState")
            context.getSharedPreferences("weather_realtime_notification_flag", 0).edit().clear().apply()
            AppHelper.refreshWeather(context, callback = { HomeWeatherConsumer(context, 2).invoke(it) })
        } else {
            // Permission missing: ask for it, unchecking the switch if it is refused
            (context as? FragmentActivity)?.let { activity ->
                PostNotificationDialog.showDefault(
                    activity,
                    viewModel.screenName,
                    viewModel.eventTime,
                    disableAction
                )
            }
        }
    }

}
