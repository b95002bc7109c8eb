package app.listeners

import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import app.clicks.NotificationScheduler
import app.common.callbacks.NotificationCallback
import app.dialogs.ExactAlarmDialog
import app.dialogs.ListDialog
import app.dialogs.PostNotificationDialog

internal class DailyToggleListener(private val fragment: NotificationFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (!fragment.isAdded || fragment.getHostContext() == null) return
        val viewModel = fragment.viewModel
        val context = fragment.getHostContext()!!
        val callback = NotificationCallback(fragment, 2)
        val preferences = viewModel.preferences
        // Acts only when the state differs from the stored value, so syncing the toggle to saved
        // state does nothing.
        if (preferences.isDailyNotificationEnabled() != isChecked) {
            preferences.setDailyNotificationEnabled(isChecked)
            viewModel.settingsListener.onSettingChanged(isChecked)
            // Reschedules on both enable and disable, before any permission prompt.
            NotificationScheduler.rescheduleDailyNotifications(context)
            // Bật daily weather -> xin phép dialog
            if (isChecked && context is ListDialog &&
                PostNotificationDialog.Helper.checkOrRequestPermission(
                    context as FragmentActivity,
                    viewModel.screenName,
                    viewModel.eventTime,
                    callback
                )
            ) {
                ExactAlarmDialog.Helper.showPermissionDialogIfNeeded(context, viewModel.screenName, viewModel.eventTime, null)
            }
        }
    }
}
