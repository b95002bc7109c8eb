/*
 * Handles the result of a launched permission or settings screen. It re-reads the actual
 * permission state through PermissionHelper and logs it to analytics; the ActivityResult itself is
 * not read. Pending flags on the activity choose the branch. A pending background location request
 * is handled on its own. Otherwise a pending overlay request is logged, and any stored
 * PermissionRequest is then logged by its type and cleared.
 */
package app.main.callbacks

import android.app.AlarmManager
import android.content.Context
import android.os.Build
import androidx.activity.result.ActivityResult
import app.clicks.AppHelper
import app.clicks.PermissionHelper
import app.clicks.PermissionRequestHolder
import app.analytics2.Analytics
import com.obralix.firebase_events.models.AllowPermission
import com.obralix.weather.BaseApplication
import com.obralix.weather.ui.main.MainActivity

internal class PermissionResultHandler(
    private val activity: MainActivity
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        PermissionHelper.checkPermissionResultAndLogEvents(activity, activity.permissionString, -1)

        // The flag is cleared before returning so a later result is not taken for this one. The
        // overlay and request handling below is skipped in this case.
        if (activity.isBackgroundLocationPending) {
            activity.navMenuFragment?.refreshLocationPermissionItems()
            activity.isBackgroundLocationPending = false
            val isBackgroundLocEnabled = PermissionHelper.hasBackgroundLocationPermission(activity)
            Analytics.logAllowPermission(
                AllowPermission.LOCATION_BACKGROUND,
                isBackgroundLocEnabled
            )
            return
        }

        if (activity.isOverlayPending) {
            activity.navMenuFragment?.disableLocationToggles()
            Analytics.logAllowPermission(
                AllowPermission.OVERLAY_PERMISSION,
                PermissionHelper.canDrawOverlays(activity)
            )
        }
        // The overlay flag is cleared on every pass that gets this far, so a stale flag cannot
        // carry over to the next result.
        activity.isOverlayPending = false

        /*Handle PermissionRequest*/
        activity.permissionRequest?.let { request ->
            if (request.type == PermissionRequestHolder.PermissionType.FULL_SCREEN_NOTIFICATION_PERMISSION) {
                AppHelper.updateNotificationProperty(activity)
                Analytics.logAllowPermission(
                    AllowPermission.FULL_SCREEN_NOTIFICATION,
                    PermissionHelper.canUseFullScreenIntent(activity)
                )
            } else if (request.type == PermissionRequestHolder.PermissionType.EXTRACT_ALARM) {
                val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // Exact alarms count as allowed when battery optimizations are ignored, when the
                // SDK is below 31, or when canScheduleExactAlarms returns true. The checks
                // short-circuit, so canScheduleExactAlarms, an API 31 method, is never called on
                // older versions.
                val eventValue =
                    (BaseApplication.instance?.applicationContext?.let { PermissionHelper.isIgnoringBatteryOptimizations(it) } == true ||
                            Build.VERSION.SDK_INT < 31 ||
                            alarmManager.canScheduleExactAlarms())
                Analytics.logAllowPermission(AllowPermission.ALARM, eventValue)
            } else if (request.type == PermissionRequestHolder.PermissionType.IGNORE_BATTERY_OPTIMIZE) {
                val isIgnoreBattery = PermissionHelper.isIgnoringBatteryOptimizations(activity)
                Analytics.logAllowPermission(AllowPermission.BATTERY_OPTIMIZATION, isIgnoreBattery)
            }
            // Clearing the holder keeps the same request from being logged again on the next
            // result.
            activity.permissionRequest?.clear()
        }
    }
}
