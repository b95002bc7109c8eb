/*
 * A Boolean callback that refreshes the navigation menu's permission rows. When enabled, it shows
 * or hides the background, MIUI and background-location rows to match the current permissions, may
 * request location permission, and refreshes the widget service if it is not running. When
 * disabled, it hides all three rows and broadcasts a request to stop the widget service.
 */
package app.debug

import app.analytics.ViewUtils
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.services.WidgetsControllerService
import app.miui.MiuiPermissionHelper
import app.clicks.PermissionHelper
import app.prefs.AppPreferences
import app.toasts.AndroidUtils

class PermissionToggleCallback(
    val context: Context,
    val fragment: NavMenuFragment,
    val locationEnabled: Boolean
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        if (enabled) {
            // The fragment's background row is updated only when battery optimizations are
            // ignored; otherwise the row is left as it is.
            if (PermissionHelper.isIgnoringBatteryOptimizations(context)) {
                fragment.updateBackgroundPermissionItem()
            }
            if (Build.MANUFACTURER == "Xiaomi" &&
                !TextUtils.isEmpty(MiuiPermissionHelper.getMiuiPermission())
            ) {
                ViewUtils.show(fragment.binding.itemMiuiPermission)
            }
            // AppPreferences.instance is created on first use, so the lookup below does not meet
            // null.
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
            val appPreferences = AppPreferences.instance
            val preferencesHelper = appPreferences!!.getPreferencesHelper(context)
            // All four must hold: current location is on, the API level is 29 or higher,
            // background-location permission is not yet granted, and background location is
            // enabled in preferences. Otherwise the row is hidden.
            if (preferencesHelper.isCurrentLocationEnabled() &&
                Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT &&
                !PermissionHelper.hasBackgroundLocationPermission(context) &&
                PreferencesHelper.isBackgroundLocationEnabled(context)
            ) {
                ViewUtils.show(fragment.binding.itemBackgroundLocationPermission)
                if (locationEnabled) {
                    val num = preferencesHelper.sharedPreferences.getInt("pref_do_not_allow_location_permission", 0)
                    // The request fires only when locationEnabled is true and the stored refusal
                    // count is below 1, which includes 0 when the key is absent. It also needs a
                    // main activity that has a request holder.
                    if (num < 1) {
                        fragment.mainActivity?.also { activity ->
                            val permissionRequests = activity.permissionRequestHolder
                            if (permissionRequests != null) {
                                permissionRequests.requestLocationPermission(true, false, true)
                                activity.isBackgroundLocationPending = true
                            }
                        }
                    }
                }
            } else {
                ViewUtils.hide(fragment.binding.itemBackgroundLocationPermission)
            }
            if (!AndroidUtils.isServiceRunning(context, WidgetsControllerService::class.java)) {
                WidgetsControllerService.refresh(context)
            }
            return
        }
        ViewUtils.hide(fragment.binding.itemRunningBackgroundPermission)
        ViewUtils.hide(fragment.binding.itemMiuiPermission)
        ViewUtils.hide(fragment.binding.itemBackgroundLocationPermission)
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent("ACTION_STOP_WIDGET_SERVICE"))
    }
}
