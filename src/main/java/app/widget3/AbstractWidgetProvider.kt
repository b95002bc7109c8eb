/*
 * Drives a family of home-screen weather widgets. Subclasses supply the layout, the widget class
 * and the view rendering, while this base handles the provider lifecycle and the click wiring.
 * onUpdate builds a RemoteViews for each widget id and hands it to UpdateWidgetCoroutine on an IO
 * coroutine. Taps come back as broadcasts to the subclass carrying a "widget_action" extra, which
 * onReceive dispatches. Each widget id is tied to an address through a JSON mapping in
 * preferences: loadWidgetAddress reads it, resolveAddress picks an address with fallbacks and
 * writes the mapping back, and updateWidget throttles requests to WidgetDataService per widget and
 * per address.
 */
package app.widget3

import app.analytics.ButtonClickTracker
import app.clicks.AppHelper
import app.clicks.WeatherUtils
import app.events.WidgetType2
import com.google.gson.Gson
import app.language.LanguageHelper
import app.prefs.AppPreferences
import app.states.WeatherStates
import app.toasts.AndroidUtils
import app.toasts.AppLogger
import app.toasts.PrefsHelper
import app.weather.WeatherManager
import app.weather.db.WeatherDataStore
import app.widget2.WidgetHelper
import app.widget2.WidgetUtils
import app.widget2.widgetDeleted
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.widget.RemoteViews
import android.widget.Toast
import com.obralix.weather.BaseApplication
import com.obralix.weather.R
import com.obralix.weather.data.models.widget.WidgetAddress
import com.obralix.weather.data.models.widget.WidgetData
import com.obralix.weather.services.WidgetDataService
import com.obralix.weathersdk.models.Address
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.LinkedHashSet

abstract class AbstractWidgetProvider : AppWidgetProvider() {

    /**
     * Position in weatherStates for the background test mode. It is read back from
     * WEATHER_STATE_TEST before every change, because each broadcast may reach a new provider
     * instance and the field alone would not carry over.
     */
    var currentIndex = 0

    /**
     * The ordered set the test-mode index cycles through; its size sets the wrap point.
     */
    val weatherStates: LinkedHashSet<Int> = WeatherStates.all()

    /**
     * Trả về Layout ID của widget.
     */
    abstract fun getLayoutId(): Int

    /**
     * Cập nhật các View của widget theo dữ liệu thời tiết.
     */
    abstract fun updateWidgetViews(context: Context, widgetData: WidgetData, views: RemoteViews)

    final override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        // Language is applied first so any strings resolved while building the views use the
        // chosen locale.
        LanguageHelper.applyLanguage(context)
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        AppHelper.refreshWeather(context, false)

        // Không cập nhật khi màn hình đang tắt
        var isPowerSaveMode = false
        try {
            val pm = context.getSystemService(Context.POWER_SERVICE) as? android.os.PowerManager
            // If the service is missing or the cast yields null, the !! throws, the catch swallows
            // it, and updates go ahead as if the screen were on.
            isPowerSaveMode = !pm!!.isInteractive
        } catch (e: Exception) { }

        if (isPowerSaveMode) return

        if (appWidgetIds != null) {
            for (appWidgetId in appWidgetIds) {
                // With no manager nothing can be pushed, so every id is skipped instead of the
                // whole call failing.
                appWidgetManager ?: continue

                // A fresh RemoteViews per id keeps the bindings made for one widget out of
                // another.
                val views = RemoteViews(context.packageName, getLayoutId())

                // The address lookup reads prefs and the database, so it runs on IO.
                // UpdateWidgetCoroutine binds the clicks and the weather, then calls
                // updateAppWidget.
                GlobalScope.launch(Dispatchers.IO + BaseApplication.appCoroutineContext()) {
                    UpdateWidgetCoroutine(this@AbstractWidgetProvider, context, appWidgetId, views, appWidgetManager)()
                }
            }
        }
    }

    /**
     * Wires every tap target of the shared layout. The broadcast actions come back through
     * onReceive. The two activity intents open the main app, one on the widget settings and one on
     * this widget's address, using -1 when address is null.
     */
    open fun bindClickIntents(
        context: Context, views: RemoteViews, appWidgetId: Int, address: Address?
    ) {
        val refreshPendingIntent = buildActionIntent(context, ACTION_REFRESH_WIDGET, appWidgetId)
        val refreshAdsPendingIntent = buildActionIntent(context, ACTION_REFRESH_ADS, AD_STATE_TEST)
        val nextPendingIntent = buildActionIntent(context, ACTION_NEXT_ADDRESS, appWidgetId)
        val prevPendingIntent = buildActionIntent(context, ACTION_PREV_ADDRESS, appWidgetId)
        val warningPendingIntent =
            buildActionIntent(context, ACTION_POWER_SAVE_MODE_WARNING, appWidgetId)

        views.setOnClickPendingIntent(R.id.btn_refresh, refreshPendingIntent)
        views.setOnClickPendingIntent(R.id.btn_refresh_ads, refreshAdsPendingIntent)
        views.setOnClickPendingIntent(R.id.layout_next, nextPendingIntent)
        views.setOnClickPendingIntent(R.id.layout_prev, prevPendingIntent)
        views.setOnClickPendingIntent(R.id.layout_warning, warningPendingIntent)

        // Request code 114 and a fixed action mean every widget resolves to this same
        // PendingIntent, which carries no per-widget data.
        val addDefaultPendingIntent = PendingIntent.getActivity(
            context,
            114,
            WeatherUtils.createMainIntent(
                context,
                -1L,
                "WIDGET_SETTING",
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            ).apply {
                action = "ACTION_OPEN_WIDGET_SETTINGS"
            },
            WeatherUtils.getPendingIntentFlags()
        )
        views.setOnClickPendingIntent(R.id.layoutAddFromWidget, addDefaultPendingIntent)

        val addressId = address?.id ?: -1L
        val pendingIntent = PendingIntent.getActivity(
            context,
            113,
            WeatherUtils.createMainIntent(
                context,
                addressId,
                "WIDGET",
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            ).apply {
                // The action makes the intent distinct per widget and address, for example "7_12"
                // for widget 7 showing address 12. PendingIntents are matched on request code and
                // action, not extras, so without it every widget would resolve to one
                // PendingIntent whatever its address_id extra.
                action = "${appWidgetId}_${addressId}"
                putExtra("address_id", addressId)
            },
            WeatherUtils.getPendingIntentFlags()
        )
        // One intent backs three targets, so tapping the address icon, the background or the share
        // icon all open the app on this address.
        views.setOnClickPendingIntent(R.id.imvAddress, pendingIntent)
        views.setOnClickPendingIntent(R.id.linear_background, pendingIntent)
        views.setOnClickPendingIntent(R.id.imvShare, pendingIntent)
    }

    /**
     * Used as the explicit target of every broadcast built in buildActionIntent and as the tag in
     * log lines.
     */
    abstract fun getWidgetClass(): Class<*>

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        if (intent != null) {
            val action = intent.getStringExtra("widget_action") ?: ""
            // Broadcasts without the extra, such as the system's own widget broadcasts handled by
            // super, stop here and also skip the weather refresh at the end of this method.
            if (action.isEmpty()) return

            // Handled before the id check because it needs only a context for the toast.
            if (action == ACTION_POWER_SAVE_MODE_WARNING) {
                ButtonClickTracker.logButtonClick(WidgetType2.WIDGET_WARNING)
                AndroidUtils.showToast(
                    context,
                    R.string.widget_warning_under_power_save_mode,
                    Toast.LENGTH_SHORT
                )
                return
            }

            val appWidgetId =
                intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)

            AppLogger.logInfo("[${getWidgetClass().simpleName}] appWidgetId: $appWidgetId - action: $action")

            // Ids of 0 or below are ignored, including the -1 default used when the extra is
            // missing, and so are calls without a context.
            if (appWidgetId > 0 && context != null) {
                when (action) {
                    ACTION_REFRESH_WIDGET -> {
                        ButtonClickTracker.logButtonClick(WidgetType2.WIDGET_REFRESH)
                        // Loading and resolving the address touch preferences and the database, so
                        // this runs off the main thread. updateWidget may still drop the request
                        // under its throttle rules.
                        GlobalScope.launch(Dispatchers.IO + BaseApplication.appCoroutineContext()) {
                            val widgetAddress =
                                loadWidgetAddress(this@AbstractWidgetProvider, context, appWidgetId)
                            val address =
                                resolveAddress(this@AbstractWidgetProvider, context, widgetAddress)
                            if (address != null) {
                                updateWidget(context, address.id, appWidgetId)
                            }
                        }
                    }

                    ACTION_NEXT_ADDRESS -> {
                        val testMode = PrefsHelper.getBoolean(
                            context, "ENABLE_WIDGET_BACKGROUND_TEST_MODE", false
                        )
                        // Outside test mode, both arrows only trigger a redraw of all widgets.
                        if (testMode) {
                            currentIndex = PrefsHelper.getInt(context, "WEATHER_STATE_TEST", 0)
                            // Steps forward with wrap-around: with 5 states, index 4 becomes 0 and
                            // index 2 becomes 3.
                            currentIndex = if (currentIndex < weatherStates.size - 1) currentIndex + 1 else 0
                            PrefsHelper.putInt(context, "WEATHER_STATE_TEST", currentIndex)
                        }
                        WidgetUtils.refreshAllWidgets(context)
                    }
                    ACTION_PREV_ADDRESS -> {
                        val testMode = PrefsHelper.getBoolean(
                            context, "ENABLE_WIDGET_BACKGROUND_TEST_MODE", false
                        )
                        if (testMode) {
                            currentIndex = PrefsHelper.getInt(context, "WEATHER_STATE_TEST", 0)
                            // Steps back with wrap-around: with 5 states, index 0 becomes 4.
                            currentIndex = if (currentIndex > 0) currentIndex - 1 else weatherStates.size - 1
                            PrefsHelper.putInt(context, "WEATHER_STATE_TEST", currentIndex)
                        }
                        WidgetUtils.refreshAllWidgets(context)
                    }
                }
            }
        }
        if (context != null) {
            AppHelper.refreshWeather(context, false)
        }
    }

    /**
     * The enabled, disabled and deleted hooks all call refreshWeather with true, while onUpdate
     * and onReceive pass false.
     */
    final override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        if (context != null) {
            AppHelper.refreshWeather(context, true)
        }
    }

    final override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        if (context != null) {
            AppHelper.refreshWeather(context, true)
        }
    }

    final override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        if (context != null) {
            AppHelper.refreshWeather(context, true)
        }
        // Per-widget cleanup runs on IO, while the preference reset below runs right away on the
        // calling thread.
        if (appWidgetIds != null && context != null) {
            GlobalScope.launch(Dispatchers.IO + BaseApplication.appCoroutineContext()) {
                widgetDeleted(appWidgetIds, context)
            }
        }
        if (context != null && appWidgetIds != null) {
            // Clears the per-id flag stored under PREF_WIDGET_ADDED_TO_HOME_SCREEN plus the id,
            // for example PREF_WIDGET_ADDED_TO_HOME_SCREEN7. AppPreferences.instance is created
            // lazily in the same way throughout these files.
            appWidgetIds.forEach {
                if (AppPreferences.instance == null) {
                    AppPreferences.instance = AppPreferences()
                }
                AppPreferences.instance!!.getPreferencesHelper(context).putBoolean(
                    "PREF_WIDGET_ADDED_TO_HOME_SCREEN$it", false
                )
            }
        }
    }

    final override fun onAppWidgetOptionsChanged(
        context: Context?, appWidgetManager: AppWidgetManager?, appWidgetId: Int, newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        // A resize or any other options change redraws just this widget.
        if (newOptions != null && context != null) {
            WidgetUtils.refreshWidgetId(context, appWidgetId)
        }
    }

    /**
     * All broadcast intents use request code 0 and differ only through the action, which joins the
     * widget action and the id, for example "ACTION_NEXT_ADDRESS7". That gives one PendingIntent
     * per action and widget, while onReceive reads the real action from the "widget_action" extra
     * rather than the intent action. FLAG_MUTABLE is added only on Android 12 and later, where a
     * mutability flag is required.
     */
    fun buildActionIntent(context: Context, widgetAction: String, appWidgetId: Int): PendingIntent {
        return PendingIntent.getBroadcast(
            context, 0,
            Intent(context, getWidgetClass()).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                putExtra("widget_action", widgetAction)
                setAction("$widgetAction$appWidgetId")
            }, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
               else PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    companion object {

        /**
         * Requests fresh data for one widget and address. The request is skipped if one is already
         * pending for this widget or if the address was refreshed less than two minutes ago.
         */
        @JvmStatic
        fun updateWidget(context: Context, addressId: Long, appWidgetId: Int) {
            // Skipped while this widget already has a request pending. pendingUpdates holds the
            // ids as strings.
            if (WidgetHelper.pendingUpdates.contains(appWidgetId.toString())) return
            // Bỏ qua nếu địa chỉ vừa được cập nhật trong vòng 2 phút
            val lastUpdateTimes = WidgetHelper.addressIdCache
            if (lastUpdateTimes.containsKey(addressId)) {
                val lastUpdate = lastUpdateTimes[addressId]
                // Compares elapsed-realtime milliseconds against 2 * 60 * 1000 = 120000. Example:
                // a last update at 500000 and a current time of 600000 give 100000, so the call
                // returns; at 620001 it goes ahead.
                if (lastUpdate != null && SystemClock.elapsedRealtime() - lastUpdate < 2 * 60 * 1000L) {
                    return
                }
            }

            var isInteractive = false
            try {
                val pm = context.getSystemService(Context.POWER_SERVICE) as? android.os.PowerManager
                // A failed lookup leaves isInteractive false, which skips the update.
                isInteractive = pm!!.isInteractive
            } catch (e: Exception) {
            }

            // The id is marked pending before the service call, so repeat calls for this widget
            // are turned away by the first check until the id is removed from pendingUpdates.
            if (isInteractive && AndroidUtils.isNetworkConnected(context)) {
                val pendingWidgetIds = WidgetHelper.pendingUpdates
                if (!pendingWidgetIds.contains(appWidgetId.toString())) {
                    pendingWidgetIds.add(appWidgetId.toString())
                }
                WidgetDataService.update(appWidgetId, addressId, context, false)
            }
        }

        private const val ACTION_REFRESH_WIDGET = "com.meteo.weather.forecast.radar.v2.ACTION_REFRESH_WIDGET"
        private const val ACTION_REFRESH_ADS = "refresh_anim"
        private const val AD_STATE_TEST = -404

        private const val ACTION_NEXT_ADDRESS = "ACTION_NEXT_ADDRESS"
        private const val ACTION_PREV_ADDRESS = "ACTION_PREV_ADDRESS"
        private const val ACTION_POWER_SAVE_MODE_WARNING = "ACTION_POWER_SAVE_MODE_WARNING"

        /**
         * Chooses the address a widget should show, in this order: the stored address id if it
         * still exists and is allowed, then the app's current address, then the address at the
         * stored position clamped into the list. Every successful branch writes the mapping back
         * through saveAddressMapping, so the next load finds it. Returns null only when all three
         * fail and there are no addresses. The widgetAddress passed in may be modified.
         */
        @JvmStatic
        fun resolveAddress(
            provider: AbstractWidgetProvider,
            context: Context,
            widgetAddress: WidgetAddress
        ): Address? {
            var addressId = widgetAddress.addressId

            // Widget vừa được thêm: lấy địa chỉ đã chọn từ thông tin chờ
            if (addressId < 0L) {
                val prefs = if (context != null) WidgetHelper.getPreferences(context) else null
                val savedWidgetAddress = prefs?.getString("widget_pending_add_info", null)
                    ?.let { Gson().fromJson(it, WidgetAddress::class.java) }

                if (savedWidgetAddress != null) {
                    addressId = savedWidgetAddress.addressId
                    widgetAddress.addressPosition = savedWidgetAddress.addressPosition
                    widgetAddress.addressId = savedWidgetAddress.addressId
                    if (context != null) {
                        WidgetHelper.getPreferences(context)?.edit()?.remove("widget_pending_add_info")?.apply()
                    }
                }
            }
            val dataStore: WeatherDataStore = WeatherManager.getInstance().getDataStore(context)
            // Fetched once so that the saved position is the address's index in this list; indexOf
            // gives -1 if the address is not in it.
            val addresses = dataStore.getAddresses(false)
            if (addressId > 0L) {
                val address = dataStore.getAddressById(addressId)
                if (AppPreferences.instance == null) {
                    AppPreferences.instance = AppPreferences()
                }
                val showCurrentAddress =
                    AppPreferences.instance!!.getPreferencesHelper(context).isCurrentLocationEnabled()
                // A current-location address is accepted only while current location is enabled.
                // Otherwise the code falls through to the current-address lookup.
                if (address != null && (!address.isCurrentAddress || showCurrentAddress)) {
                    WidgetHelper.saveAddressMapping(
                        context,
                        widgetAddress.widgetId,
                        address.id,
                        addresses.indexOf(address)
                    )
                    return address
                }
            }
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
            val address = dataStore.getAddressById(
                AppPreferences.instance!!.getPreferencesHelper(context).getCurrentAddressId()
            )
            if (address != null) {
                WidgetHelper.saveAddressMapping(
                    context,
                    widgetAddress.widgetId,
                    address.id,
                    addresses.indexOf(address)
                )
                return address
            }
            if (addresses.isEmpty()) return null
            // Clamped into range: with 3 addresses, a position of -1 gives 0 and a position of 5
            // gives 2.
            val index =
                widgetAddress.addressPosition.coerceAtLeast(0).coerceAtMost(addresses.size - 1)
            val fallback = addresses[index]
            WidgetHelper.saveAddressMapping(context, widgetAddress.widgetId, fallback.id, index)
            return fallback
        }

        @JvmStatic
        fun loadWidgetAddress(
            provider: AbstractWidgetProvider,
            context: Context,
            widgetId: Int
        ): WidgetAddress {
            val prefs = WidgetHelper.getPreferences(context)
            var loaded: WidgetAddress? = null
            if (prefs != null) {
                try {
                    val json = JSONObject(
                        prefs.getString("pref_widget_address_mapping", "{}")!!
                    )
                    val key = widgetId.toString()
                    if (json.has(key)) {
                        val entry = json.getJSONObject(key)
                        loaded = WidgetAddress(widgetId, entry.getLong("address_id"), entry.getInt("address_position"))
                    }
                } catch (e: Exception) {
                    AppLogger.logError(e)
                }
            }
            return loaded ?: WidgetAddress(widgetId, -1L, -1)
        }
    }
}
