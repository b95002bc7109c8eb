/*
 * Apply callback of a debug dialog: it looks up the selected option's seconds, stores them as
 * milliseconds under a preference key, refreshes the settings screen's label and shows a centered
 * toast.
 */
package transport

import androidx.fragment.app.FragmentActivity
import app.debug.DebugSettingsFragment
import app.toasts.AndroidUtils
import app.toasts.PrefsHelper
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Apply button of the debug dialog for how long the app waits for the open-app ad (OPA) at start:
 * the picked number of seconds is stored in milliseconds under the test key that OpaTimingPrefs
 * reads, and the screen's label follows.
 */
class OpaWaitTimeApplyCallback(
    private val options: List<Int>,
    private val activity: FragmentActivity,
    private val settingsFragment: DebugSettingsFragment
) : MaterialDialog.SingleButtonCallback {

    /**
     * The dialog's selected index must lie within options, or the lookup throws
     * IndexOutOfBoundsException.
     */
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        // Options are in seconds, so 5 is stored as 5000 ms.
        val waitSeconds = options[dialog.selectedIndex]
        // Multiplying by 1000L produces a Long, so large second counts cannot overflow Int.
        PrefsHelper.putLong(activity, "test_waiting_load_opa_in_ms", waitSeconds * 1000L)
        // Runs after the write, so a label that reads the stored value shows the new one.
        settingsFragment.refreshOpaWaitingLabel()
        AndroidUtils.showCenteredToast(settingsFragment.getFragmentContext(), "Thiết lập đã được áp dụng!")
    }
}
