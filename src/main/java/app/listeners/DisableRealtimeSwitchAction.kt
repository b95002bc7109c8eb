/*
 * Callback for when notification permission is refused: it shows a long no-permission toast and
 * unchecks the realtime switch, which notifies any checked-change listener on that switch if it
 * was on.
 */
package app.listeners

import android.widget.Toast
import app.toasts.AndroidUtils
import com.obralix.weather.R

/**
 * No permission
 */
internal class DisableRealtimeSwitchAction(
    private val fragment: RealtimeNotificationFragment
) : () -> Unit {
    override fun invoke() {
        AndroidUtils.showToast(
            fragment.requireContext(),
            R.string.msg_no_permission,
            Toast.LENGTH_LONG
        )
        fragment.binding.realtimeSwitch.isChecked = false
    }

}
