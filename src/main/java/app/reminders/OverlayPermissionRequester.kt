/*
 * Opens the system overlay-permission settings through the presenter's overlayResultLauncher, only
 * on API 23 (M) and later; on older versions it does nothing.
 */
package app.reminders

import android.os.Build
import app.clicks.PermissionHelper

class OverlayPermissionRequester(
    val fragment: NewsPresenter,
) : () -> Any? {

    override fun invoke(): Any? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.openOverlaySettings(
                fragment.requireActivity(),
                fragment.overlayResultLauncher
            )
        }
        return Unit
    }
}
