/*
 * Receives a selected value and acts by kind. Kind 0 treats it as the VisibilityUnit chosen in
 * UnitSettingsDialog, logs the done event, caches its text and shows the matching localized label.
 * Any other kind treats it as AppUpdateInfo for MainActivity and either starts the update flow
 * with the AppUpdateManager passed in extra or completes the update. The casts assume that host,
 * extra and the argument match the kind.
 */
package app.dialogs

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsEvent5
import app.analytics.ButtonClickTracker
import app.update.startUpdateFlowCoroutine
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.obralix.weather.R
import com.obralix.weather.data.models.VisibilityUnit
import com.obralix.weather.ui.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingsResultHandler(
    private val kind: Int,
    private val host: Any,
    private val extra: Any
) : Function1<Any, Unit> {

    override fun invoke(p0: Any) {
        when (kind) {
            0 -> {
                val unit = p0 as VisibilityUnit

                ButtonClickTracker.logButtonClick(AnalyticsEvent5.UNIT_SETTING_VISIBILITY_DONE)

                val visibility = unit.toString()
                (host as UnitSettingsDialog).cachedVisibility = visibility
                val context = extra as FragmentActivity
                host.binding.visibilityItem.setSelectionValue(
                    when (unit.toString()) {
                        VisibilityUnit.Kmh.toString() -> context.getString(R.string.km)
                        VisibilityUnit.Mph.toString() -> context.getString(R.string.miles)
                        else -> ""
                    }
                )
            }

            else -> {
                val updateInfo = p0 as AppUpdateInfo
                val activity = host as MainActivity
                // updateAvailability is tested first, so when both match, only the update flow starts.
                when {
                    updateInfo.updateAvailability() == 3 -> {
                        // Launched in the activity's lifecycleScope, so the coroutine is cancelled
                        // when the activity is destroyed.
                        activity.lifecycleScope.launch(Dispatchers.Main) {
                            startUpdateFlowCoroutine(
                                activity.updateType, updateInfo, activity,
                                extra as AppUpdateManager,
                            )
                        }
                    }

                    // When neither code matches, the update info is ignored.
                    updateInfo.installStatus() == 11 -> {
                        activity.completeUpdate()
                    }
                }
            }
        }
    }
}
