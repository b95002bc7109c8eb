/*
 * Handles the return from the overlay-permission screen. It logs whether overlays may now be
 * drawn, and then, only if the fragment is at least STARTED, sets the lock-screen toggle and its
 * preference to match.
 */
package app.debug

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Lifecycle
import com.obralix.firebase_events.models.AllowPermission
import app.clicks.PermissionHelper
import app.analytics2.Analytics

class OverlayPermissionListener(val fragment: NavMenuFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(activityResult: ActivityResult) {
        val canDrawOverlays = PermissionHelper.canDrawOverlays(fragment.hostContext)
        // Logged before the lifecycle check, so the outcome is recorded even when the fragment is
        // no longer started and its views are left alone.
        Analytics.logAllowPermission(AllowPermission.OVERLAY_PERMISSION, canDrawOverlays)
        if (!fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        if (PermissionHelper.canDrawOverlays(fragment.hostContext)) {
            fragment.binding.itemLockScreen.also { toggle ->
                toggle.setToggleEnable(true)
            }
            fragment.preferencesHelper.setLockScreenEnabled(true)
        } else {
            // Without overlay permission the lock-screen toggle is turned off instead of enabled.
            fragment.binding.itemLockScreen.setToggleEnable(false)
            fragment.preferencesHelper.setLockScreenEnabled(false)
        }
    }
}
