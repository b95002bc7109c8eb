/*
 * Handles the positive button of the battery-optimization step. It records the click, then on API
 * 23 and up opens one of two system screens: the general battery-optimization settings when
 * PowerManagerHelper.isIgnoringOptimizations returns true, or otherwise the request to exempt the
 * package named in the URI. The intent goes through owner.resultLauncher when one is set, or else
 * through startActivityForResult, with request code 106 either way. Below API 23 these settings
 * actions do not exist, so the step is completed at once.
 */
package app.dialogs

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import app.clicks.PermissionHelper
import app.toasts.AppLogger

class BatteryOptimizationClickListener(val owner: IgnoreBatteryOptimizeStep) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        owner.trackButtonClick("allow")

        if (Build.VERSION.SDK_INT >= 23) {
            // With no attached activity the click stops here, so the step is neither launched nor
            // completed.
            val activity = owner.activity ?: return
            try {
                val intent = Intent()
                val pm = activity.getSystemService(Context.POWER_SERVICE) as PowerManager

                if (Build.VERSION.SDK_INT >= 23) {
                    if (PowerManagerHelper.isIgnoringOptimizations(pm)) {
                        intent.action = Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
                    } else {
                        intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                        intent.data = Uri.parse("package:com.meteo.weather.forecast.radar.v2")
                    }
                } else {
                    intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                    intent.data = Uri.parse("package:com.meteo.weather.forecast.radar.v2")
                }

                val launcher = owner.resultLauncher
                if (launcher != null) {
                    // The code is stored before launch because an ActivityResultLauncher callback
                    // receives no request code of its own.
                    PermissionHelper.pendingRequestCode = 106
                    launcher.launch(intent)
                } else {
                    activity.startActivityForResult(intent, 106)
                }
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
        } else {
            owner.completeStep()
        }
    }
}
