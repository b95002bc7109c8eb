/*
 * Reacts to the end of the in-app update flow: a result code other than RESULT_OK is logged and
 * dropped, and an accepted flexible update starts listening for install state through the
 * activity's own listener.
 */
package app.net.host

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.toasts.AppLogger
import app.update.BaseUpdateActivity
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

/**
 * Result of the Play update flow. A flexible update (type 0) the user accepted downloads in the
 * background, so the activity listens for its install state; a refused or failed flow is logged.
 */
class UpdateResultCallback(val activity: BaseUpdateActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            AppLogger.log("Update flow failed or was cancelled, result code: ${result.resultCode}")
            return
        }
        // updateInProgress is set right after registering, so a second OK result never registers
        // the listener twice.
        if (activity.updateType == 0 && !activity.updateInProgress) {
            AppUpdateManagerFactory.create(activity).registerListener(activity.stateListener)
            activity.updateInProgress = true
        }
    }
}
