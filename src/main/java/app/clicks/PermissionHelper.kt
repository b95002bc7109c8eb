package app.clicks

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.action.ContextAction
import app.analytics2.Analytics
import app.dialogs.PowerManagerHelper
import app.prefs.AppPreferences
import app.toasts.AppLogger
import app.weather.utils.CityUtils
import com.obralix.firebase_events.models.AllowPermission

/**
 * Runtime permission checks and requests, plus analytics logging of permission results.
 */
object PermissionHelper {

    /**
     * Request code of the last settings screen opened through a launcher; -1 when none is pending.
     */
    @JvmField
    var pendingRequestCode: Int = -1

    /**
     * Checks whether the app can schedule exact alarms (API 31+).
     * On older APIs this always returns true.
     */
    @JvmStatic
    fun hasExactAlarmPermission(context: Context): Boolean {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            alarmManager.canScheduleExactAlarms()
        } else {
            true
        }
    }

    /**
     * Checks whether ACCESS_BACKGROUND_LOCATION has been granted.
     */
    @JvmStatic
    fun hasBackgroundLocationPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Checks whether both FINE and COARSE location permissions are granted.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean {
        val finePermission = ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        )
        val coarsePermission = ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // Both must be granted; holding only coarse location returns false.
        return finePermission == PackageManager.PERMISSION_GRANTED &&
                coarsePermission == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Checks whether full-screen intent permission is available (API 34+).
     * On older APIs this always returns true.
     */
    @JvmStatic
    fun canUseFullScreenIntent(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= 34) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.canUseFullScreenIntent()
        } else {
            true
        }
    }

    /**
     * Checks whether overlay (SYSTEM_ALERT_WINDOW) permission is granted.
     * On API < 23 always returns true.
     */
    @TargetApi(23)
    @JvmStatic
    fun canDrawOverlays(context: Context?): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(context)
        } else {
            true
        }
    }

    /**
     * Checks the result of a permission request and sends analytics events for it.
     * Unknown request codes fall back to the pending request code.
     *
     * @param screenName Name of the screen for analytics.
     * @param requestCode The permission request code.
     */
    @JvmStatic
    fun checkPermissionResultAndLogEvents(context: Context, screenName: String, requestCode: Int) {
        // Codes in this set are taken as given; any other code, such as from a launcher result
        // that carries none, falls back to pendingRequestCode.
        val validCodes = buildSet(8) {
            addAll(arrayOf(1104, 106, 105, 101, 102, 104, 103, 107))
        }
        // E.g. requestCode 0 with pendingRequestCode 101 logs the overlay result; with
        // pendingRequestCode -1 no branch matches and nothing is logged.
        val effectiveCode = if (requestCode in validCodes) requestCode else pendingRequestCode

        AppLogger.log("checkPermissionResultAndLogEvents: Check result of requestCode $effectiveCode")

        // Each matched branch logs once through this logger, which then resets pendingRequestCode
        // to -1.
        val logger = PermissionEventLogger(screenName)
        when (effectiveCode) {
            1104 -> {
                logger.invoke(FullScreenPermissionAction(context, 0), AllowPermission.FULL_SCREEN_NOTIFICATION.title)
            }
            106 -> {
                logger.invoke(BatteryOptimizationHandler(context, 0), AllowPermission.BATTERY_OPTIMIZATION.title)
            }
            105 -> {
                logger.invoke(AlarmPermissionAction(context, 0), AllowPermission.ALARM.title)
            }
            101 -> {
                logger.invoke(ContextAction(context, 1), AllowPermission.OVERLAY_PERMISSION.title)
            }
            102 -> {
                // Location is reported twice: here through Analytics and again through the logger
                // below.
                val granted = hasLocationPermission(context)
                Analytics.logAllowPermission(AllowPermission.LOCATION, granted)
                logger.invoke(LocationPermissionHandler(context, 0), AllowPermission.LOCATION.title)
            }
            103 -> {
                logger.invoke(PermissionCheckAction(context, 0), AllowPermission.LOCATION_BACKGROUND.title)
            }
            104 -> {
                logger.invoke(NotificationPermissionAction(context, 0), AllowPermission.POST_NOTIFICATION.title)
            }
        }
    }

    /**
     * Checks if the app has notification permission.
     * On API 33+ checks POST_NOTIFICATIONS; on older APIs checks NotificationManagerCompat.
     */
    @JvmStatic
    fun hasNotificationPermission(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                context, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            // Below API 33 this reflects whether notifications are enabled for the app, not a
            // runtime permission.
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
    }

    /**
     * Checks whether the app is exempt from battery optimizations.
     * Always true below API 23; otherwise delegates to PowerManagerHelper.
     */
    @JvmStatic
    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Below API 23 PowerManagerHelper is never consulted.
        return Build.VERSION.SDK_INT < 23 || PowerManagerHelper.isIgnoringOptimizations(powerManager)
    }

    /**
     * Determines whether the "enable GPS" dialog should be shown.
     * Returns true when GPS is not enabled.
     */
    @JvmStatic
    fun shouldShowEnableGpsDialog(context: Context): Boolean {
        val gpsEnabled = CityUtils.isGpsEnabled(context)
        var show = false
        if (!gpsEnabled) {
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
            val preferences = AppPreferences.instance!!
            preferences.getPreferencesHelper(context)
                .sharedPreferences.getBoolean("pref_enable_gps_do_not_show_again", false)
            show = true
        }
        return show
    }

    /**
     * Opens the system settings page for granting full-screen intent permission (API 34+).
     */
    @JvmStatic
    fun openFullScreenIntentSettings(context: Context, launcher: ActivityResultLauncher<Intent>?) {
        // Any failure, such as no activity handling the intent, is logged and swallowed.
        try {
            val intent = Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // Points the settings screen at this app's own entry.
            intent.data = Uri.parse("package:${context.packageName}")

            // A launcher result carries no request code, so 1104 is stored for
            // checkPermissionResultAndLogEvents to fall back on.
            if (launcher != null) {
                pendingRequestCode = 1104
                launcher.launch(intent)
            } else if (context is Activity) {
                context.startActivityForResult(
                    intent,
                    1104
                )
            } else {
                // A plain context returns no result, so no permission event follows this path.
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }

    /**
     * Opens the app details settings page so the user can grant permissions manually.
     */
    @JvmStatic
    fun openAppDetailsSettings(context: Context, launcher: ActivityResultLauncher<Intent>?, requestCode: Int) {
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", context.packageName, null)

            // Same bookkeeping as the full-screen path, with the caller's code stored instead of
            // 1104.
            if (launcher != null) {
                pendingRequestCode = requestCode
                launcher.launch(intent)
            } else if (context is Activity) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            // Failures are only printed, not sent to AppLogger.
            e.printStackTrace()
        }
    }

    /**
     * Requests ACCESS_FINE_LOCATION and ACCESS_COARSE_LOCATION from the activity.
     * If the user previously checked "do not ask again", opens app details settings instead.
     */
    @JvmStatic
    fun requestLocationPermission(activity: Activity, launcher: ActivityResultLauncher<Intent>?) {
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val preferences = AppPreferences.instance!!
        val doNotAskAgain = preferences
            .getPreferencesHelper(activity)
            .sharedPreferences.getBoolean("pref_location_permission_do_not_asked_again", false)

        // Both paths use 102, which checkPermissionResultAndLogEvents maps to the location result.
        if (doNotAskAgain) {
            openAppDetailsSettings(activity, launcher, 102)
        } else {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                102
            )
        }
    }

    /**
     * Opens the system settings page for the "Display over other apps" permission.
     * Sets pendingRequestCode to the overlay permission request code.
     */
    @JvmStatic
    fun openOverlaySettings(activity: FragmentActivity, launcher: ActivityResultLauncher<Intent>) {
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:${activity.packageName}")
        )
        // 101 is the code mapped to the overlay result.
        pendingRequestCode = 101
        launcher.launch(intent)
    }

    /**
     * On API 33+ the runtime request always uses 104 and ignores requestCode; below that, app
     * details settings open with requestCode and no launcher.
     */
    @JvmStatic
    fun requestNotificationPermission(activity: Activity, requestCode: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                104
            )
        } else {
            try {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                    data = Uri.parse("package:${activity.packageName}")
                }
                activity.startActivityForResult(intent, requestCode)
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
        }
    }

    /**
     * Notified by PermissionEventLogger once per result whose title maps to an AllowPermission.
     */
    interface PermissionListener {
        fun onPermissionResult(viewName: String, permissionType: AllowPermission, isAllow: Boolean)
    }

    /**
     * A HashSet, so registering the same listener twice still gives one callback per result.
     */
    @JvmField
    val listeners: HashSet<PermissionListener> = HashSet()
}
