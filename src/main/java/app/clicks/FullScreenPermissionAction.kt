/*
 * Picks a job by kind. Kind 0 reports full-screen intent permission. Kind 1 builds a
 * MoonPhaseViewModelFactory bound to the fragment's context. Any other kind sends the user from a
 * NavMenuFragment to overlay settings.
 */
package app.clicks

import android.content.Context
import android.os.Build
import app.debug.NavMenuFragment
import app.debug.OverlayPermissionListener
import app.moonphase.MoonPhaseDetailFragment
import app.moonphase.MoonPhaseViewModelFactory

class FullScreenPermissionAction(val target: Any, val kind: Int) : () -> Any? {
    override operator fun invoke(): Any? {
        when (kind) {
            0 -> return PermissionHelper.canUseFullScreenIntent(target as Context)
            1 -> {
                val fragment = target as MoonPhaseDetailFragment
                val context = fragment.requireContext()
                val factory = MoonPhaseViewModelFactory()
                factory.context = context
                return factory
            }
            else -> {
                val fragment = target as NavMenuFragment
                val activity = fragment.mainActivity
                if (activity != null) {
                    // The listener is stored on the activity before launching, and
                    // openOverlaySettings sets pendingRequestCode to 101. Nothing happens if
                    // overlay permission is already granted or the activity is null.
                    if (!PermissionHelper.canDrawOverlays(fragment.hostContext) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        activity.permissionLauncher = OverlayPermissionListener(fragment)
                        PermissionHelper.openOverlaySettings(activity, activity.settingsLauncher)
                    }
                }
            }
        }
        // Kind 0 and kind 1 return above; every other kind returns Unit whether or not settings
        // were opened.
        return Unit
    }
}
