/*
 * Handles the debug lock-screen switch, whose stored test_enable_lockscreen value defaults to
 * true. On a real change it saves the value and schedules a restart. When the switch is turned
 * off, it also disables the lock screen in AppPreferences.
 */
package app.debug

import android.widget.CompoundButton
import app.prefs.AppPreferences
import app.toasts.PrefsHelper

class LockscreenCheckedListener(val fragment: DebugSettingsFragment) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val activity = fragment.context
        if (activity == null) {
            return
        }

        if (isChecked != PrefsHelper.getBoolean(fragment.context, "test_enable_lockscreen", true)) {
            PrefsHelper.putBoolean(activity, "test_enable_lockscreen", isChecked)
            if (!isChecked) {
                // The AppPreferences singleton is created on demand. This lets the disable step
                // run even before the singleton has been initialised elsewhere.
                if (AppPreferences.instance == null) {
                    AppPreferences.instance = AppPreferences()
                }
                val appPreferences = AppPreferences.instance!!
                val preferencesHelper = appPreferences.preferencesHelper
                if (preferencesHelper != null) {
                    // If the singleton has no preferencesHelper, the lock screen setting is left
                    // unchanged, but the restart still happens.
                    preferencesHelper.setLockScreenEnabled(false)
                }
            }
            fragment.restartAppDelayed()
        }
    }
}
