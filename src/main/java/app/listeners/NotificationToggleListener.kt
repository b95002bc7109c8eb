/*
 * Reacts to the ongoing-notification switch when its value differs from the saved one. It stores
 * the value, publishes it to the view model state and updates the notification, passing an
 * ActionTask as the callback.
 */
package app.listeners

import android.widget.CompoundButton
import app.clicks.ActionTask

// Ongoing weather
internal class NotificationToggleListener(private val fragment: NotificationFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // A detached fragment or a missing host context ends the call, which keeps the !! below
        // from throwing.
        if (!fragment.isAdded || fragment.hostContext == null) return
        val viewModel = fragment.viewModel
        val context = fragment.hostContext!!
        val callback = ActionTask(fragment, 1)
        val preferences = viewModel.preferences
        // không thay đổi -> bỏ qua
        if (preferences.isOngoingNotificationEnabled() != isChecked) {
            preferences.setOngoingNotificationEnabled(isChecked)
            viewModel.ongoingNotifyState.setValue(isChecked)
            viewModel.updateOngoingNotification(context, isChecked, callback)
        }
    }
}
