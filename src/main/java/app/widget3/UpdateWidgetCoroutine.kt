/*
 * Redraws one widget from cached data and requests a refresh when that data is missing or stale.
 * Address resolution, the weather read and the address count run on the caller's dispatcher.
 * WidgetData construction, click binding, view filling, the AppWidgetManager push and the pending
 * add-widget report then run on the main dispatcher. The entity rendered is the one read before
 * any refresh request, and it is not read again here.
 */
package app.widget3

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Build
import android.widget.RemoteViews
import app.analytics.ButtonClickTracker
import app.events.AnalyticsEvent
import app.news.RemoteConfigManager
import app.toasts.AppLogger
import app.weather.WeatherManager
import app.widget2.WidgetUtils
import com.blankj.utilcode.util.ToastUtils
import com.obralix.weather.R
import com.obralix.weather.data.models.widget.WidgetData
import com.obralix.weathersdk.models.weather.WeatherEntity
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
class UpdateWidgetCoroutine(
    private val widgetHelper: AbstractWidgetProvider,
    private val context: Context,
    private val appWidgetId: Int,
    private val remoteViews: RemoteViews,
    private val appWidgetManager: AppWidgetManager
) {
    suspend operator fun invoke() {
        var weatherEntity: WeatherEntity? = null
        //Find address
        val address = AbstractWidgetProvider.resolveAddress(widgetHelper,
            context,
            AbstractWidgetProvider.loadWidgetAddress(widgetHelper, context, appWidgetId)
        )
        val appDataRepository = WeatherManager.getInstance()
            .getDataStore(context)

        // Without a resolved address nothing is loaded or refreshed, and the widget is still drawn
        // with a null address and entity.
        if (address != null) {
            //Load weather entity
            val addressId: Long = address.id!!
            weatherEntity = appDataRepository.getWeatherEntityByAddressId(addressId)

            if (weatherEntity != null) {
                // This is the age in milliseconds since the entity was stored: one updated 40
                // minutes ago gives 2,400,000, which triggers a refresh if widgetsByMillis()
                // returns less.
                val updatedTimeDiff = System.currentTimeMillis() - weatherEntity.updated
                if (RemoteConfigManager.instance == null) {
                    RemoteConfigManager.instance = RemoteConfigManager()
                }
                val remoteConfigManager = RemoteConfigManager.instance!!
                //if store timeOut, so need to update
                if (updatedTimeDiff > remoteConfigManager.cacheTimeOfFunctions
                        .widgetsByMillis()
                ) {
                    AbstractWidgetProvider.updateWidget(
                        context,
                        addressId,
                        appWidgetId
                    )
                }
            } else {
                //if no data, need load data
                AbstractWidgetProvider.updateWidget(
                    context,
                    addressId,
                    appWidgetId
                )
            }
        }

        //addresses
        val addresses = appDataRepository.getAddresses(false)
        // Passed on as `canShowNextBackBtn`. It is true only with two or more addresses.
        val moreThanOneAddress = addresses.size > 1

        // Building and pushing the RemoteViews and showing the toast happen on the main
        // dispatcher.
        withContext(Dispatchers.Main) {
            // Construct the widget data
            val widgetData = WidgetData(
                appWidgetId = appWidgetId,
                address = address,
                weatherEntity = weatherEntity,
                canShowNextBackBtn = moreThanOneAddress
            )

            //binding event onclick
            widgetHelper.bindClickIntents(
                context,
                remoteViews,
                appWidgetId,
                address
            )

            //updating view
            widgetHelper.updateWidgetViews(
                context,
                widgetData,
                remoteViews
            )
            // A failing push is only logged, so the add-widget report and the clearing below still
            // run.
            try {
                appWidgetManager.updateAppWidget(
                    appWidgetId,
                    remoteViews
                )
            } catch (ex: Exception) {
                AppLogger.logException(ex)
            }

            // Check screen app send to add widget
            if (WidgetUtils.pendingAddScreen != ""
                && WidgetUtils.pendingAddWidgetKey == WidgetUtils
                    .getWidgetKey(
                        widgetHelper.getWidgetClass()
                    )
            ) {

                // This block is reached only when a source screen is pending and its widget key
                // equals this provider's key.
                val widgetKey: String =
                    WidgetUtils.getWidgetKey(widgetHelper.getWidgetClass())
                if (RemoteConfigManager.instance == null) {
                    RemoteConfigManager.instance = RemoteConfigManager()
                }
                val remoteConfigManager = RemoteConfigManager.instance!!
                // The remote homeWidgetsType value is embedded in the home and dialog event names,
                // as in widgetAdded_<key>_<type>_fromHome; the manage-screen name leaves it out.
                val keyReport: String = remoteConfigManager.homeWidgetsType
                val event: AnalyticsEvent
                // Any other pending screen value logs no event but still reaches the manufacturer
                // check below.
                when (WidgetUtils.pendingAddScreen) {
                    "HOME_SCREEN" -> {
                        event = AnalyticsEvent.WIDGET_ADDED_FROM_HOME
                        // eventName is overwritten on the event object before each log.
                        event.eventName = "widgetAdded_" + widgetKey + "_" + keyReport + "_fromHome"
                        ButtonClickTracker.logButtonClick(event)
                    }

                    "DIALOG_SUGGEST_ADD_WIDGET" -> {
                        event = AnalyticsEvent.WIDGET_ADDED_FROM_DIALOG_SUGGEST
                        event.eventName = "widgetAdded_" + widgetKey + "_" + keyReport + "_fromDialog"
                        ButtonClickTracker.logButtonClick(event)
                    }

                    "WIDGETS_MANAGE_SCREEN" -> {
                        event = AnalyticsEvent.WIDGET_ADDED_FROM_WIDGETS_MANAGE
                        event.eventName = "widgetAdded_" + widgetKey + "_fromManage"
                        ButtonClickTracker.logButtonClick(event)
                    }
                }

                // The hint toast appears only on devices whose manufacturer name contains the
                // checked string, and it starts with the widget's name.
                if (Build.MANUFACTURER.lowercase(Locale.ROOT).contains("xiaomi")
                ) {
                    val widgetName = WidgetUtils.getWidgetName(
                        context,
                        widgetHelper.getWidgetClass()
                    )
                    val content = context.getString(R.string.if_cant_add_widget_to_home)
                    ToastUtils.showShort(
                        widgetName + " " + content
                    )
                }
            }

            // Clear screen send to add widget
            WidgetUtils.pendingAddWidgetKey = ""
            // Both pending fields are cleared on every run, whether or not the check matched, so a
            // pending add is reported at most once.
            WidgetUtils.pendingAddScreen = ""
        }
    }
}
