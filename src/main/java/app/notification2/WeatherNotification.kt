/*
 * Builds the RemoteViews content of a daily or tomorrow weather notification and the
 * PendingIntents behind its tappable views. One RemoteViews is created per instance from a layout
 * chosen by the expanded flag; fillExtras fills it, and createRemoteViews hands back that same
 * object. The intent helpers share one recipe: start from a main-activity or TextToSpeechService
 * intent, attach wearable delete data as Gson JSON, the notification id, address id and open-from
 * tag, then wrap it with the notification id as request code. Checks for TomorrowNotification
 * choose tomorrow or daily action strings.
 */
package app.notification2

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import app.clicks.WeatherFormatter
import app.clicks.WeatherUtils
import app.text.tohtml
import app.wear.WearWeatherNotifications
import app.widget.WeatherWidget
import com.gartevia.commons.wearable.notification.WearDeleteNotificationData
import com.gartevia.commons.wearable.notification.WearNotificationType
import com.google.gson.Gson
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weather.services.TextToSpeechService
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity
import com.weather.airquality.models.aqi.detail.AQIDetail
import com.weather.airquality.utils.AirState
import java.io.Serializable
open class WeatherNotification(
    context: Context,
    val notificationId: Int,
    address: Address,
    weatherEntity: WeatherEntity?, aqiDetail: AQIDetail?,
    listWeatherWarning: ArrayList<WarningMessage>,
    isExpandView: Boolean,
    pref: PreferencesHelper,
    utcOffsets: Int,
    updateFormat: String,
    isNotifyTomorrow: Boolean,
    val isDarkMode: Boolean
) : WeatherWidget(context, address, weatherEntity, isExpandView, pref, utcOffsets, updateFormat, isNotifyTomorrow) {

    /** True for the expanded view, false for the collapsed one. */
    val isExpandedView = isExpandView

    /**
     * Nullable; when null, fillExtras only sets the tomorrow label's visibility and leaves every
     * other view and click target untouched.
     */
    val weatherEntity = weatherEntity

    /**
     * isExpandedView picks the full layout, else the light one; fillExtras branches on the
     * same flag, so the two must change together.
     */
    val remoteViews: RemoteViews = RemoteViews(
        context.packageName,
        if (isExpandedView) R.layout.daily_tomorrow_notification_view else R.layout.daily_tomorrow_notification_light_view
    )

    val aqiDetail = aqiDetail
    val listWeatherWarning = listWeatherWarning
    /**
     * Text shown for the AQI value when aqiDetail is null.
     */
    val placeHolderAqi = "--"

    /**
     * Final so subclasses cannot swap the view object; they change it only by filling the shared
     * remoteViews.
     */
    final override fun createRemoteViews(): RemoteViews {
        return remoteViews
    }

    override fun fillExtras() {
        // Runs before the null check so the tomorrow label is shown or hidden even when there is
        // no weather data.
        remoteViews.setViewVisibility(R.id.tv_tomorrow, if (this is TomorrowNotification) View.VISIBLE else View.GONE)
        weatherEntity?.let { weatherData ->
            val isFullView = isExpandedView
            val notificationId = notificationId
            val isTomNoti = this is TomorrowNotification
            val openFromTmo = if (isTomNoti) "noti_tomorrow" else "noti_daily"
            val warnings = listWeatherWarning
            val context = context
            // From API 31 a PendingIntent must declare its mutability, so FLAG_MUTABLE is added
            // there; FLAG_UPDATE_CURRENT lets a later build replace the extras of a matching
            // PendingIntent.
            val flags = if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
            if (isFullView) {
                val txtAddress = context.getString(R.string.daily_text_address).tohtml()
                remoteViews.setTextViewText(R.id.tv_date, txtAddress)
                remoteViews.setTextViewText(R.id.tv_visibility, context.getString(R.string.wind))
                remoteViews.setTextViewText(R.id.tv_humidity, context.getString(R.string.rain))
                remoteViews.setTextViewText(R.id.tv_solar, context.getString(R.string.ultra_violet))
                // Current-conditions rain and wind are written only for the daily notification;
                // TomorrowNotification writes tomorrow's values after this method returns.
                if (!isTomNoti) {
                    remoteViews.setTextViewText(R.id.percent, WeatherFormatter.formatPercent(weatherData.currently.precipProbability))
                    remoteViews.setTextViewText(R.id.wind_addr, WeatherFormatter.formatWindSpeed(context, weatherData.currently.windSpeed))
                    val action_wind =
                        if (!isTomNoti) "ACTION_CLICK_DAILY_NOTIFICATION_WIND_SPEED" else "ACTION_CLICK_TOMORROW_NOTIFICATION_WIND_SPEED"
                    val action_rain =
                        if (!isTomNoti) "ACTION_CLICK_DAILY_NOTIFICATION_RAIN_PROBABILITY" else "ACTION_CLICK_TOMORROW_NOTIFICATION_RAIN_PROBABILITY"
                    // Every PendingIntent here uses notificationId as request code, so the wind,
                    // rain, air and close clicks stay separate only because their intent actions
                    // differ; two intents differing only in extras would share one PendingIntent.
                    remoteViews.setOnClickPendingIntent(R.id.ln_wind_speed, createActionIntent(action_wind, openFromTmo))
                    remoteViews.setOnClickPendingIntent(R.id.ln_rain_probability, createActionIntent(action_rain, openFromTmo))
                }
                var action =
                    if (isTomNoti) "ACTION_CLICK_TOMORROW_NOTIFICATION_AIR_QUALITY" else "ACTION_CLICK_DAILY_NOTIFICATION_AIR_QUALITY"
                val cal = createBaseMainIntent(if (!isTomNoti) "noti_tomorrow" else "noti_daily")
                cal.action = action
                putExtraWithCommonMainArgs(cal)
                remoteViews.setOnClickPendingIntent(R.id.ln_air, PendingIntent.getActivity(context, notificationId, cal, flags))
                action =
                    if (!isTomNoti) "ACTION_CLICK_DAILY_NOTIFICATION_CLOSE" else "ACTION_CLICK_TOMORROW_NOTIFICATION_CLOSE"
                // The close button goes to TextToSpeechService rather than an activity, carrying
                // the close action and the delete data for the wearable notification.
                var calClose = Intent(context, TextToSpeechService::class.java)
                calClose.action = action
                // Notification ids below 3000 belong to the daily notification
                val deleteData = WearWeatherNotifications.createDeleteNotificationData(
                    notificationId,
                    if (notificationId < 3000) WearNotificationType.DAILY else WearNotificationType.TOMORROW
                )
                calClose.putExtra("extra_notification_delete_data", Gson().toJson(deleteData, WearDeleteNotificationData::class.java))
                putExtraWithCommonMainArgs(calClose)
                remoteViews.setOnClickPendingIntent(R.id.ln_close, PendingIntent.getService(context, notificationId, calClose, flags))
                // The banner appears only in the daily expanded view with at least one warning;
                // for tomorrow or an empty list it is hidden.
                if (!isTomNoti && !warnings.isEmpty()) {
                    remoteViews.setViewVisibility(R.id.warning_info_main_container, View.VISIBLE)
                    val warningMessage = warnings.first().title
                    // With three warnings whose first title is Storm the text reads Storm (3); a
                    // single warning shows its title alone.
                    remoteViews.setTextViewText(R.id.txt_warning_info, if (warnings.size > 1) "${warnings.first().title} (${warnings.size})" else warningMessage)
                    val warningTitle = warnings.first().title
                    remoteViews.setOnClickPendingIntent(R.id.warning_info_main_container, createWarningIntent())
                } else {
                    remoteViews.setViewVisibility(R.id.warning_info_main_container, View.GONE)
                }
                // Without AQI data the text falls back to "--" and isBlank is not called.
                val valueAir = aqiDetail?.reallyAqiIntValue?.toString() ?: placeHolderAqi
                if (valueAir != placeHolderAqi) valueAir.isBlank()
                // The whole air section is hidden without AQI data, so the value text and icon
                // below are set only when it will show.
                remoteViews.setViewVisibility(R.id.ln_air, if (aqiDetail == null) View.GONE else View.VISIBLE)
                if (aqiDetail != null) {
                    remoteViews.setTextViewText(R.id.value_air, valueAir)
                    remoteViews.setTextColor(R.id.tv_solar, -1)
                    val airState = AirState.fromAqiValue(aqiDetail.reallyAqiIntValue)
                    // Each listed AirState maps to its own tomorrow-styled icon; any state not
                    // listed falls back to the good icon.
                    val icon = when (airState) {
                        AirState.GOOD -> R.drawable.ic_tomorrow_air_good_notify
                        AirState.MODERATE -> R.drawable.ic_tomorrow_air_fair_notify
                        AirState.UN_HEALTHY_SENSITIVE -> R.drawable.ic_tomorrow_air_unhealthy_notify
                        AirState.UN_HEALTHY -> R.drawable.ic_tomorrow_air_poor_notify
                        AirState.VERY_UN_HEALTHY -> R.drawable.ic_tomorrow_air_very_unhealthy_notify
                        AirState.HAZARDOUS -> R.drawable.ic_tomorrow_air_hazardous_notify
                        else -> R.drawable.ic_tomorrow_air_good_notify
                    }
                    remoteViews.setImageViewResource(R.id.ic_air_quality, icon)
                }
            } else {
                // The collapsed view shows the warning icon, with its click target, only for the
                // daily notification when warnings exist, plus the current summary text.
                if (!isTomNoti) {
                    if (!warnings.isEmpty()) {
                        remoteViews.setOnClickPendingIntent(R.id.iv_warning, createWarningIntent())
                    }
                    remoteViews.setViewVisibility(R.id.iv_warning, if (!warnings.isEmpty()) View.VISIBLE else View.GONE)
                    remoteViews.setTextViewText(R.id.value_weather, WeatherFormatter.translateSummary(context, weatherData.currently.summary))
                }
                val txtAddressLight = context.getString(R.string.notification_widget_weather_current_weather).tohtml()
                remoteViews.setTextViewText(R.id.tv_date, txtAddressLight)
            }
            // TomorrowNotification sets its own speech click after calling this method, so it is
            // skipped here.
            if (!isTomNoti) {
                remoteViews.setOnClickPendingIntent(R.id.ln_speech, createSpeechIntent())
            }
            // Tapping the date text opens the main activity tagged with the daily or tomorrow
            // open-from value.
            val appIntent = createBaseMainIntent(openFromTmo)
            putExtraWithCommonMainArgs(appIntent)
            val weatherSummaryPendingIntent =
                PendingIntent.getActivity(context, notificationId, appIntent, flags)
            remoteViews.setOnClickPendingIntent(R.id.tv_date, weatherSummaryPendingIntent)
            // The speech icon follows isDarkMode in both layouts.
            remoteViews.setImageViewResource(R.id.ln_speech, if (isDarkMode) R.drawable.ic_voice_notify_dark else R.drawable.ic_voice_notify)
        }
    }

    /**
     * REORDER_TO_FRONT brings an existing instance of the target activity to the front instead of
     * stacking a new one. For the delete data type, id 2999 gives DAILY and id 3000 gives
     * TOMORROW.
     */
    fun createBaseMainIntent(openFrom: String): Intent {
        val cal = WeatherUtils.createMainIntent(context, openFrom = openFrom, flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        val deleteData = WearWeatherNotifications.createDeleteNotificationData(
            notificationId,
            if (notificationId < 3000) WearNotificationType.DAILY else WearNotificationType.TOMORROW
        )
        cal.putExtra("extra_notification_delete_data", Gson().toJson(deleteData, WearDeleteNotificationData::class.java))
        return cal
    }

    /**
     * Wraps a main-activity intent carrying the given action into an activity PendingIntent;
     * tomorrow notifications add an empty extra_tomorrow_weather marker, and common args are put
     * last so they override same-key extras set earlier.
     */
    fun createActionIntent(action: String, openFrom: String): PendingIntent {
        val cal = createBaseMainIntent(openFrom).apply {
            this.action = action
            if (this@WeatherNotification is TomorrowNotification) {
                putExtra("extra_tomorrow_weather", "")
            }
            putExtraWithCommonMainArgs(this)
        }
        val flags = if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        return PendingIntent.getActivity(context, notificationId, cal, flags)
    }

    fun createSpeechIntent(): PendingIntent {
        // The action is stored both as the intent action and as the
        // EXTRA_ACTION_CLICK_VIEW_NOTIFICATION extra; unlike the activity intents, the common main
        // args are not added here.
        val action = if (this is TomorrowNotification) {
            "ACTION_CLICK_TOMORROW_NOTIFICATION_TEXT_TO_SPEECH"
        } else {
            "ACTION_CLICK_DAILY_NOTIFICATION_TEXT_TO_SPEECH"
        }
        val cal = Intent(context, TextToSpeechService::class.java).apply {
            this.action = action
            putExtra("EXTRA_NOTIFICATION_ID", notificationId)
            putExtra("EXTRA_ACTION_CLICK_VIEW_NOTIFICATION", action)
            val deleteData = WearWeatherNotifications.createDeleteNotificationData(
                notificationId,
                if (notificationId < 3000) WearNotificationType.DAILY else WearNotificationType.TOMORROW
            )
            putExtra("extra_notification_delete_data", Gson().toJson(deleteData, WearDeleteNotificationData::class.java))
        }
        val flags = if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        // Uses the same request code as the close button's service PendingIntent; the two stay
        // distinct through their different actions.
        return PendingIntent.getService(context, notificationId, cal, flags)
    }

    fun createWarningIntent(): PendingIntent {
        val openFromTmo = if (this is TomorrowNotification) "noti_tomorrow" else "noti_daily"
        // The action is the daily warning action for both notification types; only the open-from
        // tag differs.
        val cal = createBaseMainIntent(openFromTmo).apply {
            action = "ACTION_CLICK_DAILY_NOTIFICATION_WEATHER_WARNING"
            val warnings = listWeatherWarning
            // The first warning is added alone only when the list is non-empty, and the cast
            // throws if a WarningMessage is not Serializable; the full list is always attached,
            // even when empty.
            if (warnings.isNotEmpty()) {
                putExtra("extra_weather_warning_data", warnings[0] as Serializable)
            }
            putExtra("extra_list_weather_warning_data", warnings)
            putExtraWithCommonMainArgs(this)
        }
        val flags = if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        return PendingIntent.getActivity(context, notificationId, cal, flags)
    }

    /**
     * Sets the notification id, the address id as Long and the open-from tag; callers invoke it
     * after other extras so these values replace any same-key extras already on the intent.
     */
    fun putExtraWithCommonMainArgs(intent: Intent) {
        intent.putExtra("EXTRA_NOTIFICATION_ID", notificationId)
        intent.putExtra("address_id", address.id.toLong())
        intent.putExtra("extra_open_from", if (this is TomorrowNotification) "noti_tomorrow" else "noti_daily")
    }
}
