/*
 * Handles a checkbox toggle in one of two ways, chosen by kind. Kind 0 treats host as
 * MainActivity, stores the inverse of the check state under pref_show_exit_dialog and logs a
 * never-ask-again event. Any other kind treats host as DebugSettingsFragment and saves the custom
 * orientation flag. A host of the wrong type for its kind fails with a ClassCastException.
 */
package app.dialogs

import android.widget.CompoundButton
import app.analytics.ButtonClickTracker
import app.analytics.GpsDialogEvent
import app.debug.DebugSettingsFragment
import app.prefs.AppPreferences
import app.toasts.AndroidUtils
import app.toasts.PrefsHelper
import com.obralix.weather.ui.main.MainActivity

class CheckedChangeHandler(private val host: Any, private val kind: Int) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val activity = host as MainActivity
                // Creates the singleton on first use, so the !! below cannot fail.
                if (AppPreferences.instance == null) {
                    AppPreferences.instance = AppPreferences()
                }
                AppPreferences.instance!!.getPreferencesHelper(activity)
                    .putBoolean("pref_show_exit_dialog", !isChecked)

                ButtonClickTracker.logButtonClick(
                    if (isChecked) {
                        GpsDialogEvent.ENABLE_GPS_DIALOG_NEVER_ASK_AGAIN_CHECK
                    } else {
                        GpsDialogEvent.ENABLE_GPS_DIALOG_NEVER_ASK_AGAIN_UNCHECK
                    }
                )
            }

            else -> {
                val fragment = host as DebugSettingsFragment
                // Returns quietly when the fragment is detached and has no context.
                val context = fragment.context ?: return
                val value = isChecked
                val oldValue = PrefsHelper.getBoolean(
                    fragment.context, "enable_custom_orientation_layout", false
                )
                // Writes the flag and shows the toast only when the value actually changes, so
                // setting the same value again does nothing visible.
                if (value != oldValue) {
                    PrefsHelper.putBoolean(context, "enable_custom_orientation_layout", isChecked)
                    AndroidUtils.showCenteredToast(fragment.context, "Thiết lập đã được áp dụng!")
                }
            }
        }
    }
}
