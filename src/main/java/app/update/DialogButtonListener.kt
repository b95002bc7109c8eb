package app.update

import app.debug.NavMenuFragment
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Type 0 completes the in-app update of a [BaseUpdateActivity]; any other type acts on a [NavMenuFragment].
 */
class DialogButtonListener constructor(
        @JvmField val target: Any,
        @JvmField val type: Int
) : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        // Type 0 requires target to be a BaseUpdateActivity and any other type a NavMenuFragment.
        // A mismatch throws ClassCastException.
        when (type) {
            0 -> {
                // In app update to install
                val appUpdateManager = AppUpdateManagerFactory.create(target as BaseUpdateActivity)
                appUpdateManager.completeUpdate()
            }
            else -> {
                (target as NavMenuFragment).run {
                    trackButtonClick("gotIt", "")
                    checkLocationSettings(true)
                    // The dialog closes only after the click is tracked and the location check
                    // starts.
                    dialog.dismiss()
                }
            }
        }
    }
}
