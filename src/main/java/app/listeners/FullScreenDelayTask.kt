/*
 * Waits 250 ms and logs whether the host may use full-screen intents. If it may, shows a confirm
 * dialog tagged "notification" with the fragment's visible duration.
 */
package app.listeners

import app.clicks.PermissionHelper
import app.clicks.WeatherUtils
import app.toasts.AppLogger
import app.ui.base.BaseActivity
import kotlinx.coroutines.delay

class FullScreenDelayTask(
    private val host: BaseActivity,
    private val fragment: NotificationFragment,
    ) {
    suspend fun run() {
        delay(250)
        AppLogger.log("FullscreenNotificationEnabled = " + PermissionHelper.canUseFullScreenIntent(host))
        if (PermissionHelper.canUseFullScreenIntent(host)) {
            WeatherUtils.showConfirmDialog(host, "notification", fragment.visibleDuration, null, null, null)
        }
    }
}
