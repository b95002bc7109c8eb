/*
 * A tracked popup asking for the full-screen intent permission, plus a helper that decides whether
 * to show it. showDialogIfNeeded shows the dialog only when all of these hold: the permission is
 * missing, notification permission is granted, daily or tomorrow notifications are on in
 * preferences, and remote config enables full-screen notifications for either kind. The banner's
 * close goes to BatteryOptimizationHandler and the positive button to AirQualityClickListener.
 * Each receives this popup, and the handler also gets the caller's action. Showing the fullscreen
 * variant also bumps a stored display counter.
 */
package app.dialogs

import android.app.AlertDialog
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import app.analytics.DialogExtensions
import app.ui.base.TrackedPopup
import app.clicks.ActionTask
import app.clicks.PermissionHelper
import app.news.RemoteConfigManager
import app.prefs.AppPreferences
import app.weather.ui.MessageBannerView
import menu.AirQualityClickListener

/**
 * showAsFullscreen only decides whether a display is counted in preferences. The dialog looks the
 * same either way.
 */
class FullscreenNotificationPermission(
    val hostActivity: FragmentActivity,
    val showAsFullscreen: Boolean,
    screenName: String,
    startTime: Long,
    val settingsLauncher: ActivityResultLauncher<Intent>?
) : TrackedPopup(hostActivity, screenName, startTime) {

    override val popupName: String
        get() = "fullscreenNotification"

    companion object {
        // Returns false only when the permission dialog was shown
        fun showDialogIfNeeded(
            permission: FullscreenNotificationPermission,
            action: ActionTask
        ): Boolean {
            // Starts as true, so every path that never reaches builder.show() reports "not shown".
            // That includes a missing or inactive activity.
            var result = true
            if (!PermissionHelper.canUseFullScreenIntent(permission.hostActivity)) {
                // The preferences singleton is created lazily before use. RemoteConfigManager
                // follows the same pattern below.
                if (AppPreferences.instance == null) {
                    AppPreferences.instance = AppPreferences()
                }
                val helper = AppPreferences.instance!!.getPreferencesHelper(permission.hostActivity)
                val dailyNotificationEnabled = helper.isDailyNotificationEnabled() || helper.isTomorrowNotificationEnabled()

                if (RemoteConfigManager.instance == null) {
                    RemoteConfigManager.instance = RemoteConfigManager()
                }
                // The daily flag is read first, and the tomorrow flag only when daily is off, so
                // the outcome is their OR.
                var fullscreenNotifyEnabled = RemoteConfigManager.instance!!.isDailyNotifyFullScreenEnabled()
                if (!fullscreenNotifyEnabled) {
                    if (RemoteConfigManager.instance == null) {
                        RemoteConfigManager.instance = RemoteConfigManager()
                    }
                    fullscreenNotifyEnabled = RemoteConfigManager.instance!!.isTomorrowNotifyFullScreenEnabled()
                }

                // Example: notification permission granted, only tomorrow notifications on, and
                // only the tomorrow remote flag on. All three conditions hold, so the dialog is
                // shown.
                if (PermissionHelper.hasNotificationPermission(permission.hostActivity)
                    && dailyNotificationEnabled
                    && fullscreenNotifyEnabled) {

                    var shown = false
                    val currentActivity = permission.activity
                    if (currentActivity != null) {
                        val builder = AlertDialog.Builder(currentActivity)
                        // Not cancelable, so the user can leave only through the button or the
                        // banner's close.
                        builder.setCancelable(false)

                        val banner = MessageBannerView(builder.context, 2131820807)
                        banner.onCloseClick = BatteryOptimizationHandler(permission, action)

                        builder.setCustomTitle(banner)
                        builder.setMessage(2131821059)
                        builder.setPositiveButton(
                            2131820573,
                            AirQualityClickListener(
                                permission, currentActivity
                            )
                        )

                        // The dialog is built even for an inactive activity but shown only for an
                        // active one. Otherwise shown stays false and the method returns true.
                        if (DialogExtensions.isActivityActive(currentActivity)) {
                            permission.dialog = builder.show()
                            permission.showPopup()

                            if (permission.showAsFullscreen) {
                                if (AppPreferences.instance == null) {
                                    AppPreferences.instance = AppPreferences()
                                }
                                val prefHelper = AppPreferences.instance!!.getPreferencesHelper(currentActivity)
                                // A read-increment-write on the counter: a stored 2 becomes 3, and
                                // a missing key counts as 0. Note that putInt takes the value
                                // first and the key second.
                                prefHelper.putInt(
                                    prefHelper.sharedPreferences.getInt("pref_number_of_show_fullscreen_permission_dialog", 0) + 1,
                                    "pref_number_of_show_fullscreen_permission_dialog"
                                )
                            }
                            shown = true
                        }
                    }
                    // Inverted, because the method reports true when the dialog was not shown.
                    result = !shown
                }
            }
            return result
        }
    }
}
