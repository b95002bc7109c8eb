/*
 * Click handler for the allow button: it logs the click, closes the dialog and then runs the given
 * action.
 */
package dialogs

import android.app.Dialog
import android.view.View
import app.dialogs.LocationPermissionExplainView

/**
 * Allow action of the location permission explanation: closes it, then runs allowAction.
 */
class AllowButtonListener(
    private val explainView: LocationPermissionExplainView,
    private val allowAction: Runnable,
    private val dialog: Dialog
) : View.OnClickListener {

    /**
     * The dialog closes before the action runs, so whatever the action opens is not hidden behind
     * it.
     */
    override fun onClick(v: View?) {
        explainView.trackButtonClick("allow")
        dialog.dismiss()
        allowAction.run()
    }
}
