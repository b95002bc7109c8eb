/*
 * Opens a full-screen notification preview for the home screen's selected address, marks the
 * settings view as previewed and closes the dialog. Without a MainActivity host or a selected
 * address, it only closes the dialog.
 */
package app.dialogs

import android.app.Dialog
import android.view.View
import app.clicks.TaskRunnable
import com.obralix.weather.ui.main.MainActivity
import com.obralix.weather.ui.notification.NotificationFullScreenActivity

class PreviewClickListener(
    private val view: SettingsItemView,
    private val dialog: Dialog,
    private val afterAction: TaskRunnable
    ) : View.OnClickListener {

    override fun onClick(v: View) {
        val settingsView = view
        settingsView.trackButtonClick("preview")
        val mainActivity = settingsView.activity as? MainActivity
        val address = mainActivity?.homeFragment?.selectedAddress
        if (address == null) {
            dialog.dismiss()
            return
        }

        // With no result launcher, afterAction runs first and the activity starts directly, so no
        // result comes back. With a launcher, afterAction is skipped and the launcher receives the
        // result.
        if (settingsView.resultLauncher == null) {
            afterAction.run()
            val context = dialog.context
            val intent = NotificationFullScreenActivity.createIntent(
                context,
                -1,
                address,
                null,
                NotificationFullScreenActivity::class.java,
                null
            ).putExtra("EXTRA_PREVIEW_MODE", true)
            context.startActivity(intent)
        } else {
            settingsView.resultLauncher.launch(
                NotificationFullScreenActivity.createIntent(
                    dialog.context,
                    -1,
                    address,
                    null,
                    NotificationFullScreenActivity::class.java,
                    null
                ).apply {
                    putExtra("EXTRA_PREVIEW_MODE", true)
                }
            )
        }

        // Reached only on the paths that launch the preview.
        settingsView.previewed = true
        dialog.dismiss()
    }
}
