/*
 * Runs when the overlay-permission screen returns: it logs whether overlays are allowed, hands the
 * result to PermissionHelper's event logging and, if overlays are still not allowed, turns weather
 * news off through the presenter's view model.
 */
package app.reminders

import android.view.View
import app.analytics2.Analytics
import app.clicks.PermissionHelper
import com.obralix.firebase_events.models.AllowPermission

class OverlayPermissionResultHandler(
    val fragment: NewsPresenter,
    val view: View,
) : () -> Any? {

    override fun invoke(): Any? {
        val presenter = fragment

        val hasPermission = PermissionHelper.canDrawOverlays(presenter.hostContext)
        Analytics.logAllowPermission(AllowPermission.OVERLAY_PERMISSION, hasPermission)

        PermissionHelper.checkPermissionResultAndLogEvents(
            presenter.hostContext,
            "dailyWeatherNews",
            101
        )

        // The permission is queried again here instead of reusing hasPermission.
        if (!PermissionHelper.canDrawOverlays(presenter.hostContext)) {
            presenter.viewModelLazy.value.setWeatherNewsEnabled(
                view.context,
                false,
                "dailyWeatherNews",
                presenter.visibleDuration,
                null,
                null,
            )
        }

        return Unit
    }
}
