package app.dialogs

import android.app.AlarmManager
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import app.analytics.DialogExtensions
import app.ui.base.TrackedPopup
import app.clicks.PermissionHelper
import app.common.callbacks.BitmapSupplier
import app.prefs.AppPreferences
import app.weather.ui.MessageBannerView
import com.obralix.weather.BaseApplication
import com.obralix.weather.R
import intentsender.c_2
import androidx.appcompat.app.AppCompatActivity

class ExactAlarmDialog(
    activity: AppCompatActivity,
    screenName: String,
    startTime: Long,
    val launcher: c_2<Intent>?
) : TrackedPopup(activity, screenName, startTime) {
    override val popupName: String get() {
        return "exactAlarm"
    }

    object Helper {
        /**
         * Returns true once the dialog has been built, even if the activity is inactive and
         * nothing is shown. Returns false below API 31, when none of the four alert types is
         * enabled, when battery optimizations are ignored, or when exact alarms are already
         * allowed.
         */
        fun showPermissionDialogIfNeeded(
            activity: AppCompatActivity,
            screenName: String,
            startTime: Long,
            launcher: c_2<Intent>?
        ): Boolean {
            if (Build.VERSION.SDK_INT < 31) {
                return false
            }
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
            val preferencesHelper = AppPreferences.instance!!.getPreferencesHelper(activity)
            var alarmEnabled = false
            if (preferencesHelper.isOngoingNotificationEnabled || preferencesHelper.isBadWeatherWarningEnabled
                || preferencesHelper.isRainAlertEnabled || preferencesHelper.isTemperatureAlertEnabled
            ) {
                alarmEnabled = true
            }
            if (!alarmEnabled) {
                return false
            }
            val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val applicationContext = BaseApplication.instance?.applicationContext
            // A null application context does not end the check; it falls through to the
            // exact-alarm test.
            if (applicationContext != null && PermissionHelper.isIgnoringBatteryOptimizations(applicationContext)) {
                return false
            }
            // canScheduleExactAlarms exists only from API 31, so the call stays behind an explicit
            // SDK guard.
            if (Build.VERSION.SDK_INT >= 31 && !alarmManager.canScheduleExactAlarms()) {
                val exactAlarmDialog = ExactAlarmDialog(activity, screenName, startTime, launcher)
                val builder = AlertDialog.Builder(activity)
                builder.setCancelable(false)
                builder.setMessage(R.string.do_you_want_to_enable_exact_alarm_message)
                builder.setPositiveButton(R.string.grant_permission, ExactAlarmClickListener(exactAlarmDialog, activity))
                val titleView =
                    MessageBannerView(builder.context, R.string.do_you_want_to_enable_exact_alarm)
                titleView.setOnCloseClick(BitmapSupplier(exactAlarmDialog, 1))
                builder.setCustomTitle(titleView)
                if (DialogExtensions.isActivityActive(activity)) {
                    // show() both creates and displays the dialog; keeping it on the instance lets
                    // the button and close handlers dismiss it.
                    exactAlarmDialog.dialog = builder.show()
                    exactAlarmDialog.showPopup()
                }
                return true
            }
            return false
        }
    }
}
