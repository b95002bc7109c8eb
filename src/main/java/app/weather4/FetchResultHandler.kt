/*
 * Serves two unrelated callbacks, and the meaning of owner and payload depends on which one runs.
 * As an Rx Consumer it takes local address search results, with owner a LocationSearchManager and
 * payload the query string. As a Task completion listener it applies a fetched remote config, with
 * owner a RemoteConfigManager and payload a Context. Each entry point casts owner and payload, so
 * a handler built for one role throws ClassCastException if it is used for the other.
 */
package app.weather4

import android.content.Context
import android.text.TextUtils
import app.analytics2.AnalyticsHelper
import app.events.DialogEvent
import app.news.RemoteConfigManager
import app.savedstate.DebugLog
import app.toasts.AndroidUtils
import app.toasts.AppLogger
import app.toasts.PrefsHelper
import app.update.UpdateConfig
import ads.AdManager
import ads.AdManager2
import com.blankj.utilcode.util.GsonUtils
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.obralix.firebase_events.models.EventConfigs
import com.obralix.weather.BaseApplication
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weathersdk.models.search.AddressComponent
import com.weather.airquality.AirQualityModules
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class FetchResultHandler(
    val owner: Any?,
    val payload: Any
) : Consumer<Any?>, OnCompleteListener<Boolean> {

    override fun accept(data: Any?) {
        val result = data as ArrayList<AddressComponent>

        owner as LocationSearchManager
        val query = payload as String

        // An empty local result falls back to owner.search, but only while the query is still the
        // current one, so an empty result for an outdated query is dropped. A non-empty result is
        // reported with SearchMode.LOCAL.
        if (AndroidUtils.isCollectionEmpty(result)) {
            if (TextUtils.equals(query, owner.currentQuery)) {
                owner.search(query)
            }
        } else {
            owner.resultCallback.onAddressesFound(query, result, SearchMode.LOCAL)
        }
    }

    override fun onComplete(task: Task<Boolean>) {
        owner as RemoteConfigManager
        // Called with false before the success check, so it runs on both outcomes.
        owner.setInitialized(false)
        if (task.isSuccessful) {
            AppLogger.info("Fetch Successful")
            EventBus.getDefault().post(DialogEvent.FIREBASE_FETCH_SUCCESS)
            owner.syncSettings()
            AirQualityModules.getInstance()
                .setAqiCacheDataTime(owner.appContext, owner.cacheTimeOfFunctions.airQualityByMillis())
            // Save the ads id lists
            AdManager.getInstance()
            // The ad id lists are saved before the ad manager is set up with them. That setup runs
            // only when BaseApplication.instance is set.
            PrefsHelper.putString(owner.appContext, "ads_id_list_new", owner.adsIdList)
            PrefsHelper.putString(owner.appContext, "custom_ads_id_list", owner.customAdsIdList)
            BaseApplication.instance?.let {
                BaseApplication.setup(it)
                AdManager2.getInstance().init(it)
                    .setAdsIdList(owner.adsIdList)
                    .setCustomAdsIdList(owner.customAdsIdList)
            }
            val adsIdList = owner.adsIdList
            val customAdsIdList = owner.customAdsIdList
            // Without a remote config, both frequency caps are zero and the wait is 10000 ms.
            // These values are only logged here.
            val freqCapInterByMillis = owner.remoteConfig?.getLong("freq_cap_inter_in_ms") ?: 0L
            val freqCapOpaByMillis = owner.remoteConfig?.getLong("freq_cap_opa_in_ms") ?: 0L
            val waitingLoadOpaByMillis = owner.remoteConfig?.getLong("waiting_load_opa_in_ms") ?: 10000L
            DebugLog.log(
                """
                setAdsConfigs:
                AdsIdList: $adsIdList
                CustomAdsIdList: $customAdsIdList
                freqInterInMs: $freqCapInterByMillis
                freqCapOPAInMs: $freqCapOpaByMillis
                waitingTimeLoadOPAInMs: $waitingLoadOpaByMillis
                """.trimIndent()
            )

            // Get event config from FireBase
            val eventConfigJsonDemo =
                "{\n" +
                    "  \"iap_ev_enable\": true,\n" +
                    "  \"show_rate_dialog_ev_enable\": true,\n" +
                    "  \"time_open_app_ev_enable\": true,\n" +
                    "  \"load_ad_ev_enable\": true,\n" +
                    "  \"show_ad_ev_enable\": true,\n" +
                    "  \"open_app_from_ev_enable\": true,\n" +
                    "  \"screen_view_ev_enable\": true,\n" +
                    "  \"click_btn_ev_enable\": true,\n" +
                    "  \"paid_ad_impression_ev_enable\": true,\n" +
                    "  \"app_exit_ev_enable\": true,\n" +
                    "  \"onboarding_step_enable\": true\n" +
                    "}\n"
            // The bundled JSON, with every event flag set to true, is used only when remoteConfig
            // is null. Otherwise the remote string is parsed as it is.
            val eventConfigJsonFirebase: String = owner.remoteConfig?.getString("firebase_events_config")
                ?: eventConfigJsonDemo
            val eventConfigs: EventConfigs = GsonUtils.fromJson(eventConfigJsonFirebase, EventConfigs::class.java)

            // Keep the event config in memory and in the preferences
            val context = payload as Context
            // The parsed config is kept in AnalyticsHelper for this process and saved as JSON
            // under event_config in firebase_prefs. The preferences are opened through payload,
            // which must be a Context here.
            AnalyticsHelper.eventConfigs = eventConfigs
            val sharedPreferences = context.getSharedPreferences("firebase_prefs", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putString("event_config", Gson().toJson(eventConfigs))
            editor.apply()

            owner.appContext?.let {
                val preferencesHelper = PreferencesHelper(it)
                val preferences = preferencesHelper.sharedPreferences
                // This block runs only once, because the flag is set to false at its end, so later
                // fetches leave these preferences alone.
                if (preferences.getBoolean("pref_first_check_config", true)) {
                    // Lock screen config
                    if (preferences.contains("pref_lock_screen_enable") && preferencesHelper.isLockScreenEnabled) {
                        // A lock screen the user already turned on keeps enable_lockscreen true,
                        // whatever the remote config says.
                        PrefsHelper.putBoolean(it, "enable_lockscreen", true)
                    } else {
                        // The remote value, true when there is no config, is stored. A false value
                        // also turns off the user's lock screen; for example, no user pref and
                        // remote false give enable_lockscreen false and the lock screen disabled.
                        val enable = owner.remoteConfig?.getBoolean("enable_lockscreen") ?: true
                        PrefsHelper.putBoolean(it, "enable_lockscreen", enable)
                        if (!enable) {
                            preferencesHelper.setLockScreenEnabled(false)
                        }
                    }
                    // Weather news config
                    if (preferences.contains("pref_weather_news_enable") && preferencesHelper.isWeatherNewsEnabled) {
                        PrefsHelper.putBoolean(it, "enable_daily_news", true)
                    } else {
                        // Unlike the lock screen branch, enable_daily_news is not written here. A
                        // false remote value only turns off the user's news setting.
                        val enable = owner.remoteConfig?.getBoolean("enable_daily_news") ?: true
                        if (!enable) {
                            preferencesHelper.putBoolean("pref_weather_news_enable", false)
                        }
                    }
                    // Background location config
                    val enable = owner.remoteConfig?.getBoolean("enable_background_location") ?: false
                    // Unlike the two settings above, this one comes from remote config alone and
                    // defaults to false.
                    PrefsHelper.putBoolean(it, "enable_background_location", enable)

                    preferencesHelper.putBoolean("pref_first_check_config", false)
                }
            }

            // Update App Updates priority
            val priority = owner.remoteConfig?.getString("app_update_priority")
            // The update priority changes only when remote config exists; otherwise UpdateConfig
            // keeps its current value.
            if (priority != null) {
                UpdateConfig.priority = priority
            }
        } else {
            AppLogger.info("Fetch Failed")
        }
    }
}
