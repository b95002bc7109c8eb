/*
 * Click handler for the manual choice button of the location permission explanation: it logs the
 * click, closes the dialog and then runs the search task.
 */
package dialogs

import android.app.Dialog
import android.view.View
import app.dialogs.LocationPermissionExplainView

/**
 * Choose-manually action of the location permission explanation: closes it, then runs the manual
 * search task.
 */
class ManualButtonListener(
    private val explainView: LocationPermissionExplainView,
    private val manualSearchTask: Runnable,
    private val dialog: Dialog
) : View.OnClickListener {

    /**
     * The dialog is dismissed first, so the search screen started by the task opens over a closed
     * dialog.
     */
    override fun onClick(v: View?) {
        explainView.trackButtonClick("manualSearch")
        dialog.dismiss()
        manualSearchTask.run()
    }
}
