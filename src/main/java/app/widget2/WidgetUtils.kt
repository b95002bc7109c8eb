/*
 * Keeps a fixed registry of the app's sixteen home-screen widget providers, eight opaque and eight
 * transparent, and helpers that pin, refresh and fill them. Each provider has a name resource, a
 * preview drawable, a size type and a string key. requestPinWidget asks AppWidgetManager to pin a
 * provider. It picks a success callback, which is either a broadcast carrying address data or a
 * location-picker activity, and records pending state in memory and in preferences before the
 * request. The refresh methods launch IO coroutines that look up the bound ids of each registered
 * provider and pass them to sendUpdateBroadcast. bindWidgetData fills a RemoteViews info row from
 * WidgetData, or shows dashes when data is missing.
 */
package app.widget2

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.clicks.DateFormats
import app.clicks.WeatherFormatter
import app.prefs.AppPreferences
import app.toasts.PrefsHelper
import com.google.gson.Gson
import com.gartevia.weatherforecast3.ui.widgets.WidgetProvider_4x1
import com.gartevia.weatherforecast3.ui.widgets.WidgetProvider_4x2
import com.gartevia.weatherforecast3.ui.widgets.WidgetProvider_4x3
import com.gartevia.weatherforecast3.ui.widgets.WidgetProvider_4x4
import com.gartevia.weatherforecast3.ui.widgets.WidgetProvider_5x1
import com.gartevia.weatherforecast3.ui.widgets.WidgetProvider_5x2
import com.gartevia.weatherforecast3.ui.widgets.WidgetProvider_5x3
import com.gartevia.weatherforecast3.ui.widgets.WidgetProvider_5x4
import com.gartevia.weatherforecast3.ui.widgets.transparent.WidgetTransparentProvider_4x1
import com.gartevia.weatherforecast3.ui.widgets.transparent.WidgetTransparentProvider_4x2
import com.gartevia.weatherforecast3.ui.widgets.transparent.WidgetTransparentProvider_4x3
import com.gartevia.weatherforecast3.ui.widgets.transparent.WidgetTransparentProvider_4x4
import com.gartevia.weatherforecast3.ui.widgets.transparent.WidgetTransparentProvider_5x1
import com.gartevia.weatherforecast3.ui.widgets.transparent.WidgetTransparentProvider_5x2
import com.gartevia.weatherforecast3.ui.widgets.transparent.WidgetTransparentProvider_5x3
import com.gartevia.weatherforecast3.ui.widgets.transparent.WidgetTransparentProvider_5x4
import com.obralix.weather.BaseApplication
import com.obralix.weather.R
import com.obralix.weather.appwidgets.AddWidgetResultBroadcast
import com.obralix.weather.data.models.widget.WidgetAddress
import com.obralix.weather.data.models.widget.WidgetData
import com.obralix.weather.ui.main.MainActivity
import com.obralix.weather.ui.widgets.WidgetSelectLocationActivity
import com.obralix.weathersdk.models.weather.Currently
import com.obralix.weathersdk.models.weather.DataDay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.LinkedList
import java.util.Locale
import java.util.NoSuchElementException

/**
 * Holds process-wide state. The three tables are built once in init, and the two pending fields
 * are mutable and shared by every caller in the process.
 */
object WidgetUtils {
    /**
     * Display metadata per provider, searched front to back by findWidgetInfo and getWidgetName,
     * so the order here is the order of the search.
     */
    val widgetInfos: LinkedList<WidgetInfo>
    /**
     * Provider classes whose bound ids are scanned on each refresh. It lists the same sixteen
     * classes as widgetInfos and must be kept in step with it and with the when in getWidgetKey.
     */
    val widgetClasses: List<Class<*>>
    /**
     * Refers to the same list instance as widgetClasses, assigned at the end of init, so both
     * names always see the same contents.
     */
    val allWidgetClasses: List<Class<*>>

    /**
     * Screen and key of the latest pin attempt. requestPinWidget writes them just before the
     * request, whatever its outcome. They start as empty strings and nothing in this file clears
     * them.
     */
    var pendingAddScreen: String? = ""
    var pendingAddWidgetKey: String? = ""

    init {
        widgetInfos = LinkedList()
        // The third argument is sizeType: 3 for every opaque provider and 1 for every transparent
        // one.
        widgetInfos.add(WidgetInfo(R.string.widget_name_4x1, R.drawable.preview_widget_4x1, 3, WidgetProvider_4x1::class.java))
        widgetInfos.add(WidgetInfo(R.string.widget_name_4x2, R.drawable.preview_widget_4x2, 3, WidgetProvider_4x2::class.java))
        widgetInfos.add(WidgetInfo(R.string.widget_name_4x3, R.drawable.preview_widget_4x3, 3, WidgetProvider_4x3::class.java))
        widgetInfos.add(WidgetInfo(R.string.widget_name_4x4, R.drawable.preview_widget_4x4, 3, WidgetProvider_4x4::class.java))
        widgetInfos.add(WidgetInfo(R.string.widget_name_5x1, R.drawable.preview_widget_5x1, 3, WidgetProvider_5x1::class.java))
        widgetInfos.add(WidgetInfo(R.string.widget_name_5x2, R.drawable.preview_widget_5x2, 3, WidgetProvider_5x2::class.java))
        widgetInfos.add(WidgetInfo(R.string.widget_name_5x3, R.drawable.preview_widget_5x3, 3, WidgetProvider_5x3::class.java))
        widgetInfos.add(WidgetInfo(R.string.widget_name_5x4, R.drawable.preview_widget_5x4, 3, WidgetProvider_5x4::class.java))
        widgetInfos.add(WidgetInfo(R.string.widget_name_t4x1, R.drawable.preview_widget_transparent_4x1, 1, WidgetTransparentProvider_4x1::class.java))
        widgetInfos.add(WidgetInfo(R.string.widget_name_t4x2, R.drawable.preview_widget_transparent_4x2, 1, WidgetTransparentProvider_4x2::class.java))
        widgetInfos.add(WidgetInfo(R.string.widget_name_t4x3, R.drawable.preview_widget_transparent_4x3, 1, WidgetTransparentProvider_4x3::class.java))
        widgetInfos.add(WidgetInfo(R.string.widget_name_t4x4, R.drawable.preview_widget_transparent_4x4, 1, WidgetTransparentProvider_4x4::class.java))
        widgetInfos.add(WidgetInfo(R.string.widget_name_t5x1, R.drawable.preview_widget_transparent_5x1, 1, WidgetTransparentProvider_5x1::class.java))
        widgetInfos.add(WidgetInfo(R.string.widget_name_t5x2, R.drawable.preview_widget_transparent_5x2, 1, WidgetTransparentProvider_5x2::class.java))
        widgetInfos.add(WidgetInfo(R.string.widget_name_t5x3, R.drawable.preview_widget_transparent_5x3, 1, WidgetTransparentProvider_5x3::class.java))
        widgetInfos.add(WidgetInfo(R.string.widget_name_t5x4, R.drawable.preview_widget_transparent_5x4, 1, WidgetTransparentProvider_5x4::class.java))

        // A provider missing from this list is never reached by refreshAllWidgets or
        // refreshWidgetId, even if widgetInfos lists it.
        widgetClasses = arrayListOf(
            WidgetProvider_4x1::class.java,
            WidgetProvider_4x2::class.java,
            WidgetProvider_4x3::class.java,
            WidgetProvider_4x4::class.java,
            WidgetProvider_5x1::class.java,
            WidgetProvider_5x2::class.java,
            WidgetProvider_5x3::class.java,
            WidgetProvider_5x4::class.java,
            WidgetTransparentProvider_4x1::class.java,
            WidgetTransparentProvider_4x2::class.java,
            WidgetTransparentProvider_4x3::class.java,
            WidgetTransparentProvider_4x4::class.java,
            WidgetTransparentProvider_5x1::class.java,
            WidgetTransparentProvider_5x2::class.java,
            WidgetTransparentProvider_5x3::class.java,
            WidgetTransparentProvider_5x4::class.java
        )

        allWidgetClasses = widgetClasses
    }


    /**
     * Request to pin the widget using [AppWidgetManager].
     *
     *
     * The [Context] is used to access the [AppWidgetManager] and define the [Intent] sent on success.
     *
     * @param context        the context to access the [AppWidgetManager], will also be the base
     * for the callback [Intent]
     * @param widgetClass    the widget provider [Class]
     * @param position       position Address in list if you want to add widget using fast action
     * @param addressId      id of the address to show in the added widget
     * @param screenAddWidget screen from which the user requested to add a widget
     * @return the result of the pin request, `false` when pinning is not supported
     */
    fun requestPinWidget(
        context: Context,
        widgetClass: Class<*>,
        position: Int?, addressId: Long?, screenAddWidget: String
    ): Boolean {
        // Stays null when no callback case applies, and the pin request is then made without a
        // success callback.
        var pendingIntentSuccess: PendingIntent? = null
        // Pinning needs API 26 (O) and launcher support. Without either, the method returns false
        // and writes neither the pending fields nor any preference.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val widgetManager = AppWidgetManager.getInstance(context)
            if (widgetManager.isRequestPinAppWidgetSupported) {
                val provider = ComponentName(context, widgetClass)

                val manufacturer = Build.MANUFACTURER
                // No success callback is built when the manufacturer is "huawei", compared without
                // regard to case. The pending state and preferences below are still written.
                val needCallback = !"huawei".equals(manufacturer.lowercase(Locale.ROOT), ignoreCase = true)

                if (needCallback) {
                    // With both position and addressId, the new widget is tied to that address.
                    // AddWidgetResultBroadcast gets them in a bundle under "BUNDLE_WIDGET",
                    // together with the provider's class name.
                    if (position != null && addressId != null) {
                        val successIntent =
                            Intent(context, AddWidgetResultBroadcast::class.java)
                        val dataBundle = Bundle()
                        dataBundle.putInt("POSITION_ADDRESS", position)
                        dataBundle.putLong("ADDRESS_ID", addressId)
                        successIntent.putExtra(
                            "extra_widget_class_name",
                            widgetClass.name
                        )
                        successIntent.putExtra("BUNDLE_WIDGET", dataBundle)

                        // Request code 0 with FLAG_UPDATE_CURRENT means a later request to the
                        // same receiver replaces the extras of an earlier pending intent.
                        // FLAG_MUTABLE, used above API 30 (R), lets the system fill in the new
                        // widget id when it fires the callback.
                        pendingIntentSuccess = PendingIntent.getBroadcast(
                            context,
                            0,
                            successIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) PendingIntent.FLAG_MUTABLE else 0
                        )
                    } else {
                        // Without address data, the number of addresses is read from
                        // MainActivity's home view model. Any other context, or a missing
                        // fragment, view model or value, counts as 0.
                        var size = 0
                        if (context is MainActivity) {
                            val addresses = context.homeFragment?.viewModel?.addressesLiveData?.value
                            size = addresses?.size ?: 0
                        }
                        // Only with more than one address does success open
                        // WidgetSelectLocationActivity so the user can choose one. For example, 3
                        // addresses attach the picker, while 0 or 1 attach no callback.
                        if (size > 1) {
                            val successIntent =
                                Intent(context, WidgetSelectLocationActivity::class.java)
                            val dataBundle = Bundle()
                            successIntent.putExtra(
                                "extra_widget_class_name",
                                widgetClass.name
                            )
                            successIntent.putExtra("BUNDLE_WIDGET", dataBundle)

                            pendingIntentSuccess = PendingIntent.getActivity(
                                context,
                                0,
                                successIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) PendingIntent.FLAG_MUTABLE else 0
                            )
                        }
                    }
                }
                val deviceName = Build.MODEL
                // Only on model "HMA-L29", and only when both address values are given, is
                // PREF_ADD_WIDGET_FROM_HOME_SCREEN set to true.
                if ("HMA-L29" == deviceName) {
                    if (addressId != null && position != null) {
                        AppPreferences.getInstance().getPreferencesHelper(context)
                        PrefsHelper.putBoolean(context, "PREF_ADD_WIDGET_FROM_HOME_SCREEN", true)
                    }
                }
                // Written before the request, so after a cancelled or failed pin these still
                // describe the latest attempt.
                pendingAddScreen = screenAddWidget
                pendingAddWidgetKey = getWidgetKey(widgetClass)

                AppPreferences.getInstance().getPreferencesHelper(context)
                // The requesting screen is also stored in preferences. This happens before the
                // request, so it is written whether or not the pin succeeds.
                PrefsHelper.putString(context, "PREF_SHOULD_SHOW_MSG_ADD_WIDGET_SUCCESSFULLY", screenAddWidget)

                // The result of PinWidgetHelper.requestPin is returned unchanged. Only a true
                // result together with address data stores the pending address below.
                val resp =
                    PinWidgetHelper.requestPin(widgetManager, provider, pendingIntentSuccess)
                if (resp && addressId != null && position != null) {
                    val widgetPreferences = WidgetHelper.getPreferences(context)
                    // The address is stored as JSON under "widget_pending_add_info", with -1 as
                    // its first value. Each later successful request with an address overwrites
                    // it.
                    val addressWidget = WidgetAddress(-1, addressId!!, position!!)
                    val strData = Gson().toJson(addressWidget)
                    widgetPreferences?.edit()?.putString("widget_pending_add_info",
                        strData
                    )?.apply()
                }
                return resp
            }
        }
        return false
    }

    /**
     * Linear search by class identity. Returns null for a class that is not in widgetInfos.
     */
    fun findWidgetInfo(classWidget: Class<*>): WidgetInfo? {
        for (info in widgetInfos) {
            if (info.widgetClass == classWidget) {
                return info
            }
        }
        return null
    }

    /**
     * Same lookup as findWidgetInfo, but an unregistered class throws NoSuchElementException
     * instead of returning null.
     */
    fun getWidgetName(context: Context, classWidget: Class<*>): String {
        for (info in widgetInfos) {
            if (info.widgetClass == classWidget) {
                return context.getString(info.nameResId)
            }
        }
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    /**
     * Maps a provider class to its string key, for example WidgetTransparentProvider_5x2 to
     * "widgetTransparent5x2". An unregistered class falls back to "widget4x1", which cannot be
     * told apart from the real 4x1 provider.
     */
    fun getWidgetKey(widgetClass: Class<*>): String {
        var widgetKey = "widget4x1"
        when (widgetClass) {
            WidgetProvider_4x1::class.java -> {
                widgetKey = "widget4x1"
            }
            WidgetProvider_4x2::class.java -> {
                widgetKey = "widget4x2"
            }
            WidgetProvider_4x3::class.java -> {
                widgetKey = "widget4x3"
            }
            WidgetProvider_4x4::class.java -> {
                widgetKey = "widget4x4"
            }
            WidgetProvider_5x1::class.java -> {
                widgetKey = "widget5x1"
            }
            WidgetProvider_5x2::class.java -> {
                widgetKey = "widget5x2"
            }
            WidgetProvider_5x3::class.java -> {
                widgetKey = "widget5x3"
            }
            WidgetProvider_5x4::class.java -> {
                widgetKey = "widget5x4"
            }
            WidgetTransparentProvider_4x1::class.java -> {
                widgetKey = "widgetTransparent4x1"
            }
            WidgetTransparentProvider_4x2::class.java -> {
                widgetKey = "widgetTransparent4x2"
            }
            WidgetTransparentProvider_4x3::class.java -> {
                widgetKey = "widgetTransparent4x3"
            }
            WidgetTransparentProvider_4x4::class.java -> {
                widgetKey = "widgetTransparent4x4"
            }
            WidgetTransparentProvider_5x1::class.java -> {
                widgetKey = "widgetTransparent5x1"
            }
            WidgetTransparentProvider_5x2::class.java -> {
                widgetKey = "widgetTransparent5x2"
            }
            WidgetTransparentProvider_5x3::class.java -> {
                widgetKey = "widgetTransparent5x3"
            }
            WidgetTransparentProvider_5x4::class.java -> {
                widgetKey = "widgetTransparent5x4"
            }
        }
        return widgetKey
    }

    /**
     * The block gets the application context, the chosen scope and the callback. It runs on
     * Dispatchers.IO with the app coroutine context added, and it reports its result through the
     * callback.
     */
    fun refreshWidgetsWithCallback(context: Context, callback: (Boolean) -> Unit) {
        // When context is an AppCompatActivity, the job is tied to its lifecycleScope and cancelled with it.
        // Otherwise GlobalScope runs it to completion.
        val lifecycleScope: CoroutineScope = if (context is AppCompatActivity) {
            context.lifecycleScope
        } else {
            GlobalScope
        }
        lifecycleScope.launch(
            Dispatchers.IO + BaseApplication.appCoroutineContext(),
            block = HasWidgetOnHomeScreenCoroutine(
                context.applicationContext,
                lifecycleScope,
                callback
            )
        )
    }

    /**
     * Sends one update broadcast per provider class that has at least one bound id, covering all
     * of that class's ids. Classes with no ids are skipped. The scope is chosen as in
     * refreshWidgetsWithCallback.
     */
    fun refreshAllWidgets(context: Context) {
        val lifecycleScope: CoroutineScope = if (context is AppCompatActivity) {
            context.lifecycleScope
        } else {
            GlobalScope
        }
        lifecycleScope.launch(
            Dispatchers.IO + BaseApplication.appCoroutineContext()
        ) {
            for (widgetClass in allWidgetClasses) {
                // The application context is used so the lookup does not depend on an activity
                // that its lifecycleScope may already be tearing down.
                val widgetManager =
                    AppWidgetManager.getInstance(context.applicationContext)
                val widgetIds =
                    widgetManager.getAppWidgetIds(
                        ComponentName(
                            context.applicationContext,
                            widgetClass
                        )
                    )!!
                if (widgetIds.isNotEmpty()) {
                    sendUpdateBroadcast(context, widgetIds, widgetClass)
                }
            }
        }
    }

    /**
     * Updates only widgetId, and only through the first provider class in allWidgetClasses whose
     * bound ids contain it. If no provider holds that id, nothing is sent.
     */
    fun refreshWidgetId(context: Context, widgetId: Int) {
        val lifecycleScope: CoroutineScope = if (context is AppCompatActivity) {
            context.lifecycleScope
        } else {
            GlobalScope
        }
        lifecycleScope.launch(
            Dispatchers.IO + BaseApplication.appCoroutineContext()
        ) {
            for (widgetClass in allWidgetClasses) {
                val widgetManager =
                    AppWidgetManager.getInstance(context.applicationContext)
                val widgetIds =
                    widgetManager.getAppWidgetIds(
                        ComponentName(
                            context.applicationContext,
                            widgetClass
                        )
                    )!!
                if (widgetIds.isNotEmpty()) {
                    if (widgetIds.contains(widgetId)) {
                        sendUpdateBroadcast(
                            context, listOf(widgetId).toIntArray(), widgetClass
                        )
                        // Stops the scan at the first match, so at most one broadcast is sent.
                        break
                    }
                }
            }
        }
    }

    /**
     * Send the update broadcast which will in turn update the widget.
     */
    fun sendUpdateBroadcast(context: Context, ids: IntArray, widgetClass: Class<*>) {
        // Builds an explicit intent to the provider class, so only that provider receives it. The
        // ids travel in EXTRA_APPWIDGET_IDS, and the provider updates just those ids.
        val appContext = context.applicationContext

        val intent = Intent(appContext, widgetClass)
        intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        appContext.sendBroadcast(intent)
    }

    /**
     * Fills the shared info row: sunrise, sunset, UV and wind. With a null context it returns and
     * leaves every view unchanged.
     */
    fun bindWidgetData(context: Context?, widgetData: WidgetData, remoteViews: RemoteViews) {
        if (context == null) return
        val weatherEntity = widgetData.weatherEntity
        // Needs both an address and weather data. Otherwise the else branch hides the row and
        // writes dashes.
        if (widgetData.address != null && weatherEntity != null) {
            remoteViews.setViewVisibility(R.id.bottom_info, View.VISIBLE)
            if (weatherEntity.getDaily() != null) {
                var day: DataDay? = null
                // Only the first daily entry is used. Sunrise and sunset are left unchanged when
                // the daily list is null or empty.
                if (weatherEntity.getDaily().data != null && weatherEntity.getDaily().data.size > 0) {
                    day = weatherEntity.getDaily().data[0]
                }
                if (day != null) {

                    // Sunrise
                    val offsetTimeZone = weatherEntity.offsetMillis
                    // The pattern follows the user's 24-hour preference. For example, a time that
                    // reads 18:05 with "HH:mm" reads 06:05 PM with "hh:mm a".
                    val pattern =
                        if (AppPreferences.getInstance().getPreferencesHelper(context)
                                .is24HourFormat()
                        ) "HH:mm" else "hh:mm a"
                    // sunriseTime is in seconds, so it is scaled to milliseconds and formatted
                    // with the weather's own offset. For example, 1700000000 becomes
                    // 1700000000000.
                    var dateTime =
                        DateFormats.formatWithPattern(
                            offsetTimeZone,
                            day.sunriseTime * 1000,
                            pattern
                        )
                    remoteViews.setTextViewText(R.id.tv_time_sunrise, dateTime)
                    // Sunset
                    dateTime = DateFormats.formatWithPattern(
                        offsetTimeZone, day.sunsetTime * 1000,
                        pattern
                    )
                    remoteViews.setTextViewText(R.id.tv_time_sunset, dateTime)
                }
            }
            // UV and wind text come from WeatherFormatter, which uses the context for its
            // formatting.
            if (weatherEntity.getCurrently() != null) {
                val current: Currently = weatherEntity.getCurrently()
                // UV
                val uvText = WeatherFormatter.getUvIndexText(context, current.getUvIndex())
                remoteViews.setTextViewText(R.id.tv_uv_value, uvText)
                // Wind speed
                val windSpeedText = WeatherFormatter.formatWindSpeed(context, current.getWindSpeed())
                remoteViews.setTextViewText(R.id.tv_wind_value, windSpeedText)
            }
        } else {
            // INVISIBLE keeps the row's space in the layout. This branch also blanks current
            // temperature and status, which the data branch above does not set.
            remoteViews.setViewVisibility(R.id.bottom_info, View.INVISIBLE)
            remoteViews.setTextViewText(R.id.tv_time_sunrise, "--")
            remoteViews.setTextViewText(R.id.tv_time_sunset, "--")
            remoteViews.setTextViewText(R.id.tv_uv_value, "--")
            remoteViews.setTextViewText(R.id.tv_wind_value, "--")

            remoteViews.setTextViewText(R.id.tv_current_temp, "--")
            remoteViews.setTextViewText(R.id.tv_weather_status, "--")
        }
    }

    /**
     * Registry entry pairing a provider class with its name and preview resources and its
     * sizeType.
     */
    class WidgetInfo(val nameResId: Int, val iconResId: Int,
    val sizeType: Int, val widgetClass: Class<*>)
}
