/*
 * Handles a dialog button click by storing 3 under the count_show_warning_icon preference and then
 * running onDone.
 */
package app.clicks

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import app.toasts.AppLogger
import app.toasts.PrefsHelper

class SettingsIntentClickListener(
    val context: Context,
    val listener: ActivityResultLauncher<Intent>?,
    val onDone: Runnable
) : DialogInterface.OnClickListener {
    /**
     * The which argument is not read, so every button has the same effect.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        PrefsHelper.putInt(context, "count_show_warning_icon", 3)
if (true) {
            onDone.run()
            return
        }
for (intent in listOf<android.content.Intent?>()) {
            if (context.packageManager.resolveActivity(intent!!, PackageManager.MATCH_DEFAULT_ONLY) == null) continue
            try {
                if (listener == null) {
                    (context as Activity).startActivityForResult(intent, 107)
                } else {
                    PermissionHelper.pendingRequestCode = 107
                    listener.launch(intent)
                }
            } catch (e: Exception) {
                AppLogger.logError(e)
            }
            break
        }
        onDone.run()
    }
}
