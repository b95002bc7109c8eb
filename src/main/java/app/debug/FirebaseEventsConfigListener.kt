/*
 * Saves which Firebase events a debug dialog enabled, reloads the event configs and schedules a
 * restart. The selection is stored as a JSON map under test_firebase_events_config. The configs
 * handed to AnalyticsHelper, and cached as event_config in firebase_prefs, come from the remote
 * config string firebase_events_config. When there is no remote config they come instead from a
 * built-in JSON with every flag set to true.
 */
package app.debug

import android.content.Context
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity
import app.analytics2.AnalyticsHelper
import app.news.RemoteConfigManager
import app.toasts.PrefsHelper
import com.blankj.utilcode.util.GsonUtils
import com.obralix.firebase_events.models.EventConfigs
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.DialogAction
import com.google.gson.Gson

internal class FirebaseEventsConfigListener(
    private val activity: FragmentActivity,
    private val settingsFragment: DebugSettingsFragment,
    private val eventNames: List<String>
) : MaterialDialog.SingleButtonCallback {

    /**
     * Flags each event name true when its index is among the selected indices and false otherwise,
     * and with no selection the map is empty.
     */
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        // LinkedHashMap keeps the keys in eventNames order in the saved JSON; names [a,b,c] with
        // selection [1] give a=false, b=true, c=false.
        val arr = LinkedHashMap<String, Boolean>()
        val values = dialog.selectedIndices
        if (values != null) {
            eventNames.forEachIndexed { index, key ->
                arr[key] = values.contains(index)
            }
        }

        val json = Gson().toJson(arr)
        PrefsHelper.putString(activity, "test_firebase_events_config", json)

        // Lazily create the remote config manager
        if (RemoteConfigManager.instance == null) {
            RemoteConfigManager.instance = RemoteConfigManager()
        }
        // The check above ensures the manager exists here, but its remoteConfig may still be null,
        // and a null value selects the built-in JSON.
        val remoteConfig = RemoteConfigManager.instance!!.remoteConfig
        val eventConfigs: EventConfigs = GsonUtils.fromJson(
            if (remoteConfig != null) remoteConfig.getString("firebase_events_config")
            else "{\n  \"iap_ev_enable\": true,\n  \"show_rate_dialog_ev_enable\": true,\n  \"time_open_app_ev_enable\": true,\n  \"load_ad_ev_enable\": true,\n  \"show_ad_ev_enable\": true,\n  \"open_app_from_ev_enable\": true,\n  \"screen_view_ev_enable\": true,\n  \"click_btn_ev_enable\": true,\n  \"paid_ad_impression_ev_enable\": true,\n  \"app_exit_ev_enable\": true,\n  \"onboarding_step_enable\": true\n}\n",
            EventConfigs::class.java
        )
        AnalyticsHelper.eventConfigs = eventConfigs
        activity.getSharedPreferences("firebase_prefs", Context.MODE_PRIVATE).edit {
            putString("event_config", Gson().toJson(eventConfigs))
        }
        settingsFragment.restartAppDelayed()
    }
}
