/*
 * Bundles a target and an operation code into a no-argument function whose result depends on the
 * code; the cast in each branch throws ClassCastException if the target has another type.
 */
package app.action

import android.content.Context
import app.badweather.NotificationBadWeatherWarningFragment
import app.toasts.AndroidUtils
import com.obralix.weather.R

class ContextAction(private val target: Any, private val operationCode: Int) : () -> Any {
    override fun invoke(): Any = when(operationCode) {
        0 -> target as Context
        else -> {
            // Shows a toast and switches the warning toggle back off
            val fragment = target as NotificationBadWeatherWarningFragment
            AndroidUtils.showToast(fragment.requireContext(), R.string.common_cancel, 1)
            fragment.binding.enableSwitch.isChecked = false
            Unit
        }
    }
}
