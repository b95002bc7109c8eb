/*
 * Base activity holding in-app update state: the chosen update type, a flag for a registered
 * install listener, a handler, a dialog presenter, the intent-sender launcher whose results go to
 * UpdateResultCallback, and an AppUpdateStateListener. The listener calls showUpdateDialog once
 * the update is downloaded, and unregisterInstallListener when it is installed or fails. onDestroy
 * drops pending handler messages and unregisters the listener as well.
 */
package app.update

import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import app.net.host.UpdateResultCallback
import com.afollestad.materialdialogs.MaterialDialog

abstract class BaseUpdateActivity : AppCompatActivity() {
    var updateType = 0
    var updateInProgress = false
    /**
     * Bound to the creating thread's looper, or to the main looper when that thread has none.
     */
    val mainHandler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
    var presenter: UpdateDialogPresenter? = null

    /**
     * Registered during field initialization because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED.
     */
    val updateLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), UpdateResultCallback(this))
    val stateListener = AppUpdateStateListener(this)

    override fun onDestroy() {
        super.onDestroy()
        mainHandler.removeCallbacksAndMessages(null)
        unregisterInstallListener()
    }

    fun showUpdateDialog() {
        // Shows nothing below STARTED, and any exception from building or showing the dialog is
        // swallowed; the positive button leads to completeUpdate through DialogButtonListener type
        // 0.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            try {
                MaterialDialog.Builder(this).apply {
                    cancelable(false)
                    canceledOnTouchOutside(false)
                    title(app.base.R.string.str_update_downloaded_title)
                    content(app.base.R.string.str_update_downloaded_message)
                    positiveText(app.base.R.string.str_common_restart_now)
                    negativeText(app.base.R.string.str_update_downloaded_later)
                    onPositive(DialogButtonListener(this@BaseUpdateActivity, 0))
                }.show()
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Unregister the install state listener if it was registered
     */
    fun unregisterInstallListener() {
        try {
            // Unregisters only while the flag is set, and the flag is cleared afterwards, so a
            // second call, such as from onDestroy after a failure, skips the unregister.
            if (updateInProgress) {
                AppUpdateManagerFactory.create(this).unregisterListener(stateListener)
            }
            updateInProgress = false
        } catch (ignored: Exception) {
        }
    }
}
