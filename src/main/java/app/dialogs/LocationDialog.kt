/*
 * Shows a no-connection message whose positive button opens the system wireless settings, and
 * keeps the dialog so callers can check whether it is up.
 */
package app.dialogs

import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.obralix.weather.R

/**
 * Tells the user that the location's weather cannot be loaded without an internet connection,
 * and offers the system's network settings.
 */
class LocationDialog(private val activity: FragmentActivity) {
    private var dialog: MaterialDialog? = null

    fun show() {
        // A dialog cannot get a window on an activity that is finishing, so nothing is shown and
        // the previous dialog reference is kept.
        if (activity.isFinishing) return
        dialog = MaterialDialog.Builder(activity)
            .content(R.string.no_internet_connection)
            .positiveText(R.string.action_enable)
            .onPositive { _, _ ->
                try {
                    // A device with no activity for this settings action throws
                    // ActivityNotFoundException; it is swallowed, so the tap opens nothing.
                    activity.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
                } catch (_: Exception) {
                }
            }
            .negativeText(R.string.action_cancel)
            .show()
    }

    /**
     * False before the first show and after the dialog has closed.
     */
    fun isShowing(): Boolean = dialog?.isShowing == true
}
