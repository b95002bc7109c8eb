/*
 * Shows a one-button alert saying there is no connection.
 */
package dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.obralix.weather.R

/**
 * Tells that a search needs the internet.
 */
class NoInternetDialog(private val activity: Activity) {

    fun show() {
        // A finishing activity is closing anyway, so no dialog is built for it.
        if (activity.isFinishing) return
        // The OK button has no listener and only closes the dialog.
        AlertDialog.Builder(activity)
            .setTitle(R.string.no_internet_connection)
            .setMessage(R.string.search_network_msg)
            .setPositiveButton(R.string.ok, null)
            .show()
    }
}
