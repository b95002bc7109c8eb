/*
 * Turns a multi-choice debug dialog's selection into a JSON map keyed by stateKeys. It logs the
 * map, saves it under test_ads_enable_state, passes it to the ad manager and schedules an app
 * restart.
 */
package app.debug

import ads.AdManager
import androidx.fragment.app.FragmentActivity
import app.toasts.AppLogger
import app.toasts.PrefsHelper
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.DialogAction
import com.google.gson.Gson

internal class AdsEnableStateListener(
    private val activity: FragmentActivity,
    private val settingsFragment: DebugSettingsFragment,
    private val stateKeys: List<String>
) : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        val arr = LinkedHashMap<String, Int?>()
        val values = dialog.selectedIndices
        if (values != null) {
            // The i-th key gets the i-th selected index, not a selected flag; keys [a,b,c] with
            // selection [0,2] give a=0, b=2, c=null.
            stateKeys.forEachIndexed { index, key ->
                arr[key] = values.getOrNull(index)
            }
        }

        val json = Gson().toJson(arr)
        AppLogger.log("setAdsEnableState:\n$json")
        PrefsHelper.putString(activity, "test_ads_enable_state", json)
        AdManager.getInstance().applyStates(Gson().toJson(arr))
        settingsFragment.restartAppDelayed()
    }
}
