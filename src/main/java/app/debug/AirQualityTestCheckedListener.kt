/*
 * Toggles the stored ENABLE_TEST_AIR_QUALITY debug flag from a switch and schedules an app
 * restart. Both steps happen only when the context exists and the new state differs from the
 * stored one, which defaults to false.
 */
package app.debug

import android.widget.CompoundButton
import app.toasts.PrefsHelper

class AirQualityTestCheckedListener(val fragment: DebugSettingsFragment) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val activity = fragment.context
        if (activity == null) {
            return
        }
        if (isChecked != PrefsHelper.getBoolean(fragment.context, "ENABLE_TEST_AIR_QUALITY", false)) {
            PrefsHelper.putBoolean(activity, "ENABLE_TEST_AIR_QUALITY", isChecked)
            fragment.restartAppDelayed()
        }
    }
}
