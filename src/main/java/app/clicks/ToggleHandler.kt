/*
 * Single-argument callback whose kind selects the handling. Kind 0 turns a switch state into an
 * enabled flag for a BooleanCallback. Other kinds update a radar screen's more button and refresh
 * icon from an integer state.
 */
package app.clicks

import android.content.Context
import android.os.Build
import app.analytics.ViewUtils
import app.home.airquality.RadarMapView
import app.ui.binding.FragmentStyleBinding

class ToggleHandler(val kind: Int, val owner: Any, val payload: Any) : (Any?) -> Unit {
    override operator fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                // Unchecked passes false through. Checked yields false on API 28 or lower, or when
                // background location is already granted.
                val checked = param as Boolean
                var enabled = checked
                if (checked) {
                    // Stays on only while background location is still missing on API 29+
                    enabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                            !PermissionHelper.hasBackgroundLocationPermission(owner as Context)
                }
                (payload as BooleanCallback).invoke(enabled)
            }
            else -> {
                val state = param as Int?
                val binding = payload as FragmentStyleBinding
                // States other than 0 and 1, including null, change nothing.
                when (state) {
                    0 -> {
                        ViewUtils.hide((owner as RadarMapView).getMoreButton())
                        // The refresh icon copies the status text's current visibility.
                        binding.ivRefresh.visibility = binding.tvStatus.visibility
                    }
                    1 -> ViewUtils.show(binding.ivRefresh)
                }
            }
        }
    }
}
