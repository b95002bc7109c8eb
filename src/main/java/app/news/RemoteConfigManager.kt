/*
 * Holds the app's Remote Config settings as plain fields that start at built-in values. init saves
 * the application context and registers defaults built from those current field values. Once the
 * defaults are set it copies the config into the fields, and it starts a fetch. startSync uses the
 * initialized flag so only one fetch runs until setInitialized(false) is called. syncSettings is
 * the only place that reads keys into fields, so a key added to the defaults also needs a line
 * there before it takes effect.
 */
package app.news

import android.content.Context
import app.weather4.FetchResultHandler
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.obralix.firebase_events.models.EventConfigs
import java.util.concurrent.TimeUnit

/**
 * Reads the app's settings from Firebase Remote Config. Until [init] runs, and for every key the
 * remote config does not hold, the defaults below apply.
 */
class RemoteConfigManager {

    /**
     * The application context saved by init, so it outlives the context passed in.
     */
    var appContext: Context? = null
    /**
     * Null until init; startSync and syncSettings do nothing while it is null.
     */
    var remoteConfig: FirebaseRemoteConfig? = null

    /**
     * True while a fetch is running; the fetch handler clears it on success and on failure.
     */
    private var initialized = false

    var cacheTimeOfFunctions = CacheTimeOfFunctions()
    var adsIdList = ""
    var customAdsIdList = ""
    var isBackgroundLocationEnabled = false
    /**
     * Its starting text is also what defaults() registers for home_widgets_config.
     */
    var homeWidgetsType = "4x1;4x2"
    private var dailyNotifyFullScreenEnabled = true
    private var tomorrowNotifyFullScreenEnabled = true

    /**
     * How long the data of each function stays fresh, in minutes.
     */
    class CacheTimeOfFunctions(
        @SerializedName("air_quality") val airQuality: Long = 60,
        @SerializedName("widgets") val widgets: Long = 30,
        @SerializedName("weather_warning") val weatherWarning: Long = 30
    ) {
        /**
         * Example: airQuality 60 minutes gives 3,600,000 ms.
         */
        fun airQualityByMillis() = TimeUnit.MINUTES.toMillis(airQuality)
        fun widgetsByMillis() = TimeUnit.MINUTES.toMillis(widgets)
        fun weatherWarningByMillis() = TimeUnit.MINUTES.toMillis(weatherWarning)
    }

    /**
     * Sets the defaults, applies them and starts the first fetch.
     */
    fun init(context: Context) {
        appContext = context.applicationContext
        val config = FirebaseRemoteConfig.getInstance()
        remoteConfig = config
        // The copy runs after the defaults are in place, so the fields hold default or earlier
        // activated values even before the fetch below completes.
        config.setDefaultsAsync(defaults()).addOnCompleteListener { syncSettings() }
        startSync(context)
    }

    /**
     * Fetches and activates the remote values; FetchResultHandler applies them. A fetch already
     * running is not started again.
     */
    fun startSync(context: Context) {
        val config = remoteConfig ?: return
        if (initialized) return
        initialized = true
        config.fetchAndActivate().addOnCompleteListener(FetchResultHandler(this, context))
    }

    fun setInitialized(initialized: Boolean) {
        this.initialized = initialized
    }

    /**
     * Copies the current remote values into this manager's settings; without a remote config the
     * settings keep their values.
     */
    fun syncSettings() {
        val config = remoteConfig ?: return
        // Gson yields null for an empty string, hence the elvis fallback, and malformed JSON
        // throws and also falls back. A partial object keeps the missing defaults because every
        // field has one: {"widgets":15} gives 60, 15, 30.
        cacheTimeOfFunctions = try {
            Gson().fromJson(config.getString("cache_time_of_functions"), CacheTimeOfFunctions::class.java)
                ?: CacheTimeOfFunctions()
        } catch (e: Exception) {
            CacheTimeOfFunctions()
        }
        adsIdList = config.getString("ads_id_list_new")
        customAdsIdList = config.getString("custom_ads_id_list")
        isBackgroundLocationEnabled = config.getBoolean("enable_background_location")
        homeWidgetsType = config.getString("home_widgets_config")
        dailyNotifyFullScreenEnabled = config.getBoolean("daily_notify_full_screen_enable")
        tomorrowNotifyFullScreenEnabled = config.getBoolean("tomorrow_notify_full_screen_enable")
    }

    fun isDailyNotifyFullScreenEnabled() = dailyNotifyFullScreenEnabled

    fun isTomorrowNotifyFullScreenEnabled() = tomorrowNotifyFullScreenEnabled

    /**
     * The values the app uses when the remote config holds none.
     */
    private fun defaults(): Map<String, Any> = mapOf(
        "freq_cap_inter_in_ms" to 0L,
        "freq_cap_opa_in_ms" to 0L,
        "waiting_load_opa_in_ms" to 10000L,
        "firebase_events_config" to Gson().toJson(EventConfigs()),
        "enable_lockscreen" to true,
        "enable_daily_news" to true,
        "enable_background_location" to isBackgroundLocationEnabled,
        "default_theme_id" to 1L,
        "weather_web_url" to "",
        "cache_opa" to false,
        "cache_time_of_functions" to Gson().toJson(CacheTimeOfFunctions()),
        "ads_id_list_new" to adsIdList,
        "custom_ads_id_list" to customAdsIdList,
        "home_widgets_config" to homeWidgetsType,
        "daily_notify_full_screen_enable" to dailyNotifyFullScreenEnabled,
        "tomorrow_notify_full_screen_enable" to tomorrowNotifyFullScreenEnabled
    )

    companion object {
        // Exposed as a static Java field, so Java callers can read or replace the instance
        // directly.
        @JvmField
        var instance: RemoteConfigManager? = null

        /**
         * The shared manager, created on first use.
         */
        @JvmStatic
        fun getInstance(): RemoteConfigManager {
            if (instance == null) {
                instance = RemoteConfigManager()
            }
            return instance!!
        }
    }
}
