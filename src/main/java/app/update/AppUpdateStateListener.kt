package app.update

import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.InstallState
import android.widget.Toast
import app.base.R
import app.toasts.AndroidUtils

/**
 * Listener for the install state of an in-app update
 *
 */
class AppUpdateStateListener(@JvmField val activity: BaseUpdateActivity) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        // Only these three statuses are handled. Downloaded prompts a restart, installed and
        // failed both stop listening, and any other status is ignored.
        if (state.installStatus() == 11) {
            // Downloaded
            activity.showUpdateDialog();
        } else if (state.installStatus() == 4) {
            // Installed: unregister listener
            activity.unregisterInstallListener();
        } else if (state.installStatus() == 5) {
            // Failed: show message and unregister listener
            AndroidUtils.showToast(activity, R.string.str_update_not_success, Toast.LENGTH_LONG)
            activity.unregisterInstallListener();
        }
    }
}
