/*
 * One checked-change listener serves two screens, chosen by type. Type 0 expects a
 * DebugSettingsFragment and toggles the test_cache_opa flag. Every other type expects a
 * NotificationFragment and toggles the tomorrow notification. A target that does not match its
 * type fails at the cast.
 */
package app.debug

import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import app.clicks.ActionSupplier
import app.clicks.NotificationScheduler
import androidx.appcompat.app.AppCompatActivity
import app.dialogs.ExactAlarmDialog
import app.dialogs.PostNotificationDialog
import app.listeners.NotificationFragment
import app.opa.ads.preloadOpa
import app.toasts.AndroidUtils
import app.toasts.PrefsHelper
import app.ui.base.BaseFragment

class SettingsCheckedListener(val target: BaseFragment, val type: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (type) {
            0 -> {
                val fragment = target as DebugSettingsFragment
                val context = fragment.context
                if (context == null) {
                    return
                }
                if (isChecked != PrefsHelper.getBoolean(fragment.context, "test_cache_opa", false)) {
                    PrefsHelper.putBoolean(context, "test_cache_opa", isChecked)
                    // The preload runs right after the flag is stored and uses the new value. No
                    // restart is scheduled, and a toast confirms the change.
                    preloadOpa(context)
                    AndroidUtils.showCenteredToast(fragment.context, "Thiết lập đã được áp dụng!")
                }
            }
            else -> {
                val notificationFragment = target as NotificationFragment
                // The fragment must still be attached, because requireContext below throws when it
                // is not.
                if (!notificationFragment.isAdded) {
                    return
                }

                val viewModel = notificationFragment.mViewModel
                val context = notificationFragment.requireContext()
                val action = ActionSupplier(notificationFragment, 1)
                val preferences = viewModel.preferences
                // The write is skipped when the switch matches the stored preference. This
                // prevents repeated callbacks from rescheduling the notification.
                if (preferences.isTomorrowNotificationEnabled() != isChecked) {
                    preferences.putBoolean("pref_tomorrow_notification_enable", isChecked)
                    viewModel.ongoingNotifyState.setValue(isChecked)
                    NotificationScheduler.rescheduleTomorrowNotification(context)
                    // This only happens when enabling from an AppCompatActivity context. If
                    // showDefault returns true, the exact-alarm permission dialog follows, with
                    // the same screen name and event time.
                    if (isChecked && context is AppCompatActivity && PostNotificationDialog.Launcher.showDefault(context as FragmentActivity, viewModel.screenName, viewModel.eventTime, { action.invoke() })) {
                        ExactAlarmDialog.Helper.showPermissionDialogIfNeeded(context, viewModel.screenName, viewModel.eventTime, null)
                    }
                }
            }
        }
    }
}
