package app.debug

import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.toasts.AppLogger
import app.toasts.PrefsHelper
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.DialogAction
import com.google.gson.Gson

/**
 * Dialog button callback for bad weather threshold settings
 */
internal class BadWeatherThresholdListener(
    private val keys: List<String>,
    private val container: LinearLayout,
    private val activity: FragmentActivity,
    private val settingsFragment: DebugSettingsFragment
) : MaterialDialog.SingleButtonCallback {

    /**
     * Finds each key's field by a view tag equal to the key and saves the key-to-integer map as
     * JSON under a test key. A restart then applies it.
     */
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        val values = HashMap<String, Int>()
        keys.forEach { key ->
            val input = container.findViewWithTag<EditText>(key)
            // Every tagged field must exist in container; if one does not hold an integer, nothing
            // is saved. Surrounding spaces are trimmed first.
            values[key] = input.text.trim().toString().toIntOrNull() ?: return
        }
        val json = Gson().toJson(values)
        AppLogger.log("setBadWeatherWarningThresholdConfigs:\n$json")
        PrefsHelper.putString(activity, "test_weather_warning_threshold", json)
        settingsFragment.restartAppDelayed()
    }
}
