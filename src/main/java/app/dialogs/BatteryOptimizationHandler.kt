/*
 * Handles a close of the full-screen notification permission dialog: the click is logged, then the
 * dialog is dismissed, and only after that does the next step run.
 */
package app.dialogs

import app.clicks.ActionTask

/**
 * Close icon of the full-screen notification permission dialog: closes it and goes on with the
 * next step (action).
 */
class BatteryOptimizationHandler(
    private val permission: FullscreenNotificationPermission,
    private val action: ActionTask
) : () -> Unit {

    override fun invoke() {
        permission.trackButtonClick("close")
        permission.dismissDialog()
        action.invoke()
    }
}
