/*
 * Keeps NotificationFragment's three notification switches in step with preference changes. Each
 * known key sets its switch from the fragment's preference helper, and for the tomorrow and daily
 * keys an enabled value also triggers updateNotificationState. Other keys are ignored.
 */
package app.listeners

import android.content.SharedPreferences

/**
 * Notification pref listener
 */
internal class NotificationPrefsListener(
    private val fragment: NotificationFragment
) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences,
        key: String?
    ) {
        // A null key, which Android passes when the preference file is cleared, ends the call with
        // nothing updated, and so does a missing binding.
        if (key == null) return
        if (fragment.binding == null) return
        fragment.binding?.run {
            when (key) {
                "pref_tomorrow_notification_enable" -> {
                    tomorrowSwitch.isChecked =
                        fragment.mPreferences.isTomorrowNotificationEnabled()
                    if (fragment.mPreferences.isTomorrowNotificationEnabled()) {
                        fragment.updateNotificationState()
                    }
                }

                "pref_daily_notification_enable" -> {
                    dailySwitch.isChecked =
                        fragment.mPreferences.isDailyNotificationEnabled()
                    if (fragment.mPreferences.isDailyNotificationEnabled()) {
                        fragment.updateNotificationState()
                    }
                }

                "pref_ongoing_notification_enable" -> {
                    // The ongoing key only syncs its switch; turning it on does not call
                    // updateNotificationState.
                    ongoingSwitch.isChecked =
                        fragment.mPreferences.isOngoingNotificationEnabled()
                }
            }
        }
    }
}
