/*
 * Reacts to the daily notification switch when its value differs from the saved one. It stores the
 * value, publishes it to the view model state and reschedules the daily notifications. When the
 * switch is turned on inside an AppCompatActivity, it asks for the notification permission and may
 * then ask for the exact-alarm permission.
 */
package app.listeners

import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import app.clicks.NotificationScheduler
import app.clicks.ActionTask
import app.dialogs.ExactAlarmDialog
import androidx.appcompat.app.AppCompatActivity
import app.dialogs.PostNotificationDialog

internal class DailyToggleListener(private val fragment: NotificationFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // A detached fragment or a missing host context ends the call, which also keeps the !!
        // below from throwing.
        if (!fragment.isAdded || fragment.hostContext == null) return
        val viewModel = fragment.viewModel
        val context = fragment.hostContext!!
        val callback = ActionTask(fragment, 1)
        val preferences = viewModel.preferences
        // Setting the switch in code to the stored state, as ViewRefresher does, fires this
        // listener but changes nothing because of this check.
        if (preferences.isDailyNotificationEnabled() != isChecked) {
            preferences.setDailyNotificationEnabled(isChecked)
            viewModel.ongoingNotifyState.setValue(isChecked)
            NotificationScheduler.rescheduleDailyNotifications(context)
            // Bật daily weather -> xin phép dialog
            if (isChecked && context is AppCompatActivity &&
                PostNotificationDialog.Launcher.showDefault(
                    context as FragmentActivity,
                    viewModel.screenName,
                    viewModel.eventTime,
                    { callback.invoke() }
                )
            ) {
                // The exact-alarm dialog is only considered when showDefault returned true.
                ExactAlarmDialog.Helper.showPermissionDialogIfNeeded(context, viewModel.screenName, viewModel.eventTime, null)
            }
        }
    }
}
