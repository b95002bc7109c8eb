/*
 * Switches three test flags together from one switch. It writes them only when the new state
 * differs from the stored "test_notification_enable", then shows a centered toast.
 */
package app.debug

import android.widget.CompoundButton
import app.toasts.AndroidUtils
import app.toasts.PrefsHelper

class TestNotificationCheckListener(val fragment: DebugSettingsFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, enable: Boolean) {
        val context = fragment.getContext()
        if (context != null) {
            val value = PrefsHelper.getBoolean(
                fragment.getContext(),
                "test_notification_enable",
                false
            )
            // Comparing against the stored value skips the writes and the toast whenever the
            // switch reports the state that is already saved.
            if (enable != value) {
                PrefsHelper.putBoolean(context, "test_notification_enable", enable)
                PrefsHelper.putBoolean(context, "enable_weather_warning_test_mode", enable)
                PrefsHelper.putBoolean(context, "ENABLE_TEST_AIR_QUALITY", enable)
                AndroidUtils.showCenteredToast(
                    fragment.getContext(),
                    "Thi\u1ebft l\u1eadp \u0111\u00e3 \u0111\u01b0\u1ee3c \u00e1p d\u1ee5ng! ON/OFF l\u1ea1i ch\u1ee9c n\u0103ng \u0111\u1ec3 show notification test."
                )
            }
        }
    }
}
