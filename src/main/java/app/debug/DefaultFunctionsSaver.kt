/*
 * Turns the selection of a multi-choice dialog into saved debug state: onClick maps every entry of
 * items to whether its index is selected, stores the Gson JSON of that map in preferences,
 * notifies BaseApplication and then asks the fragment for a delayed restart.
 */
package app.debug

import androidx.fragment.app.FragmentActivity
import app.toasts.AppLogger
import app.toasts.PrefsHelper
import com.google.gson.Gson
import com.obralix.weather.BaseApplication
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

class DefaultFunctionsSaver(
    val context: FragmentActivity,
    val fragment: DebugSettingsFragment,
    val items: List<*>
) : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        val map = mutableMapOf<Any?, Any>()
        // When selectedIndices is null nothing is added, and an empty map is still serialized and saved.
        dialog.selectedIndices?.let { selectedIndices ->
            for (i in items.indices) {
                // Items are used as keys, so equal items share one entry and the last index wins.
                map[items[i]] = selectedIndices.contains(i)
            }
        }
        val defaultFunctionsJson = Gson().toJson(map)
        AppLogger.debug("setDefaultFunctionsState:\n$defaultFunctionsJson")
        PrefsHelper.putString(context, "test_default_functions_state_v57", defaultFunctionsJson)
        BaseApplication.onDefaultFunctionsChanged(context)
        fragment.restartAppDelayed()
    }
}
