/*
 * Reacts to a switch change based on the kind code. For any kind other than 0, it stores a debug
 * preference through the settings fragment's context, resyncs remote config settings and shows a
 * confirmation toast.
 */
package app.weather.ui

import android.widget.CompoundButton

import com.obralix.weather.ui.custom.ItemWeatherWarningIndicator

import app.debug.DebugSettingsFragment
import app.news.RemoteConfigManager
import app.toasts.AndroidUtils
import app.toasts.PrefsHelper

class ToggleSwitchListener(private val target: Any, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                target as ItemWeatherWarningIndicator
            }
            else -> {
                val fragment = target as DebugSettingsFragment
                // With no context, such as when the fragment is not attached, it returns before
                // anything is read or written.
                val ctx = fragment.context ?: return
                // It writes only when the new state differs from the stored flag, which defaults
                // to false. Setting the same value again does nothing and shows no toast.
                if (isChecked != PrefsHelper.getBoolean(fragment.context, "test_log_event_detect_location_failed", false)) {
                    PrefsHelper.putBoolean(ctx, "test_log_event_detect_location_failed", isChecked)
                    // Creates the shared RemoteConfigManager instance if none exists yet, so
                    // syncSettings always has a manager to run on.
                    if (RemoteConfigManager.instance == null) {
                        RemoteConfigManager.instance = RemoteConfigManager()
                    }
                    val manager = RemoteConfigManager.instance!!
                    manager.syncSettings()
                    AndroidUtils.showCenteredToast(fragment.context, "Thiết lập đã được áp dụng!")
                }
            }
        }
    }
}
