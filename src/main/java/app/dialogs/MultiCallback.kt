/*
 * One function object handles two unrelated asynchronous results, chosen by kind. Kind 0 takes a
 * Precipitation choice for a UnitSettingsDialog target and uses contextRef as a FragmentActivity
 * for labels. Any other kind takes AppUpdateInfo for a MainActivity target, with contextRef as the
 * AppUpdateManager. The casts fail if the arguments don't match the kind, and every path returns
 * Unit.
 */
package app.dialogs

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.analytics.ButtonClickTracker
import app.analytics.AnalyticsEvent5
import app.update.startUpdateFlowCoroutine
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.obralix.weather.R
import com.obralix.weather.data.models.Precipitation
import com.obralix.weather.ui.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MultiCallback(
    val kind: Int,
    val target: Any,
    val contextRef: Any
) : (Any?) -> Any {

    override fun invoke(result: Any?): Any {
        when (kind) {
            0 -> {
                // Precipitation unit selection
                val precipitation = result as Precipitation
                ButtonClickTracker.logButtonClick(AnalyticsEvent5.UNIT_SETTING_PRECIPITATION_DONE)
                val dialog = target as  UnitSettingsDialog
                // Both the cache and the label compare by toString; a value that matches neither
                // mm nor inch gets an empty label.
                dialog.cachedPrecipitation = precipitation.toString()
                dialog.binding.precipitationItem.setSelectionValue(
                    when (precipitation.toString()) {
                        Precipitation.mm.toString() -> (contextRef as FragmentActivity).getString(R.string.mm)
                        Precipitation.inch.toString() -> (contextRef as FragmentActivity).getString(R.string.in_)
                        else -> ""
                    }
                )
            }
            else -> {
                // In-app update check
                val info = result as AppUpdateInfo
                Log.i(Companion.TAG, "checkAppUpdate - updateAvailability: " + info.updateAvailability())
                // Only availability codes 2 and 3 go further, and only if update type 0 or 1 is
                // allowed; other results are just logged.
                if (info.updateAvailability() == 2 || info.updateAvailability() == 3) {
                    if (info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1)) || info.isUpdateTypeAllowed(
                            AppUpdateOptions.defaultOptions(0)
                        )) {
                        val activity = target as MainActivity
                        // Code 2 starts a new flow of type 0 in the activity's lifecycleScope on
                        // the main dispatcher, so it is cancelled with that lifecycle; code 3
                        // resumes instead.
                        if (info.updateAvailability() == 2) {
                            activity.lifecycleScope.launch(
                                Dispatchers.Main,
                                block = { startUpdateFlowCoroutine(0, info, activity, contextRef as AppUpdateManager) }
                            )
                        } else {
                            activity.resumeUpdate()
                        }
                    }
                }
            }
        }
        return Unit
    }

    companion object {
        private const val TAG = "InAppUpdateUtils"
    }
}
