/*
 * Mirrors the switch into the test_enable_background_location preference, which defaults to false.
 * It schedules a delayed app restart only when the value actually changes and the fragment still
 * has a context.
 */
package app.debug

import android.widget.CompoundButton
import app.toasts.PrefsHelper

class BackgroundLocationCheckedListener(val fragment: DebugSettingsFragment) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val activity = fragment.context
        if (activity == null) {
            return
        }
        if (isChecked != PrefsHelper.getBoolean(fragment.context, "test_enable_background_location", false)) {
            PrefsHelper.putBoolean(activity, "test_enable_background_location", isChecked)
            fragment.restartAppDelayed()
        }
    }
}
