/*
 * Decides whether the user must be asked for notification permission and, when needed, shows a
 * non-cancelable prompt. show returns true when nothing has to be asked and false once a prompt is
 * built. The close action of the banner title reaches callback, and the OK button goes through
 * PostNotificationConfirmListener with the activity. showDefault uses the default title and
 * message.
 */
package app.dialogs

import android.app.AlertDialog
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import app.analytics.isActivityActive
import app.clicks.PermissionHelper
import app.prefs.AppPreferences
import app.toasts.AppLogger
import app.weather.ui.MessageBannerView
import com.obralix.weather.R

class PostNotificationDialog(
    activity: FragmentActivity,
    override val screenName: String,
    private val timestamp: Long,
    val flag: Boolean,
) : MainActivityDialog(activity, screenName, timestamp) {

    override val startTime: Long get() = timestamp

    override val popupName: String get() = "postNotification"

    companion object Launcher {

        fun show(
            activity: FragmentActivity, 
            @StringRes titleId: Int, 
            @StringRes msgId: Int,
            flag: Boolean, 
            screenName: String, 
            startTime: Long, 
            callback: (() -> Unit)?
        ): Boolean {
            // Creates the shared AppPreferences on first use so the next line can unwrap it.
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
            val preferences = AppPreferences.instance!!
            val prefsHelper = preferences.getPreferencesHelper(activity)
            // With permission already granted, the stored must-request flag is cleared and no
            // dialog is built.
            if (PermissionHelper.hasNotificationPermission(activity)) {
                prefsHelper.putBoolean("pref_must_request_notification_permission", false)
                return true
            }
            // A prompt is needed when the must-request flag is set or any notification feature is
            // on. For example, permission missing with only the daily notification enabled gives a
            // dialog and false, while permission missing with everything off returns true.
            if (prefsHelper.sharedPreferences.getBoolean("pref_must_request_notification_permission", false) || 
                prefsHelper.isOngoingNotificationEnabled() || 
                prefsHelper.isDailyNotificationEnabled() || 
                prefsHelper.isTomorrowNotificationEnabled() || 
                prefsHelper.isWeatherAlertEnabled() || 
                prefsHelper.isBadWeatherWarningEnabled() || 
                prefsHelper.isRealtimeNotificationEnabled()) {
                AppLogger.log("" +
                        "\nisMustRequestNotificationPermission: ${
                            prefsHelper.sharedPreferences.getBoolean("pref_must_request_notification_permission", false)
                        }" +
                        "\nisOngoingNotificationEnable: ${prefsHelper.isOngoingNotificationEnabled()}" +
                        "\nisDailyNotificationEnable: ${prefsHelper.isDailyNotificationEnabled()}" +
                        "\nisTomorrowNotificationEnable: ${prefsHelper.isTomorrowNotificationEnabled()}" +
                        "\nisWeatherAlertEnable: ${prefsHelper.isWeatherAlertEnabled()}" +
                        "\nisBadWeatherWarningEnable: ${prefsHelper.isBadWeatherWarningEnabled()}" +
                        "\n isEnableRealtimeNotification: ${prefsHelper.isRealtimeNotificationEnabled()}"
                )
                // A new wrapper per call holds screenName, startTime and flag, and receives the
                // shown dialog.
                val dialog = PostNotificationDialog(activity, screenName, startTime, flag)
                AlertDialog.Builder(activity).apply {
                    setCancelable(false)
                    // Resource ids of zero or below fall back to the default title and message;
                    // showDefault passes -1 for both.
                    setCustomTitle(MessageBannerView(context, if (titleId > 0) titleId else R.string.title_notifications).apply {
                        onCloseClick = PostNotificationCloseListener(dialog, callback)
                    })
                    setMessage(if (msgId > 0) msgId else R.string.msg_post_notification)
                    setPositiveButton(R.string.btnOK, PostNotificationConfirmListener(dialog, activity))
                    // For an inactive activity nothing is shown, yet false is still returned.
                    if (activity.isActivityActive()) {
                        dialog.dialog = show()
                        dialog.showPopup()
                    }
                }
                return false
            } else {
                return true
            }
        }

        fun showDefault(
            activity: FragmentActivity, 
            screenName: String, 
            startTime: Long, 
            callback: (() -> Unit)?
        ): Boolean {
            return show(activity, -1, -1, false, screenName, startTime, callback)
        }

    }
}
