/*
 * Builds and posts the daily weather notification for one address once the service has the weather
 * entity and optional air-quality data. showNotification first checks the daily-notification
 * setting and the notification permission; if either fails, it stops the service. Otherwise it
 * runs the warning builder and result tasks on a background thread and hands them a
 * ShowNotificationCallback, which calls createNotification and then
 * NotificationHelper.postNotification. buildNotification makes the builder with its collapsed and
 * expanded custom views and its tap intent. postNotification adds the full-screen or dismissal
 * options, the delete intent, title, text and channel, then posts under an id taken from the
 * address id.
 */
package app.notification

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.clicks.DateFormats
import app.clicks.NotificationScheduler
import app.clicks.PermissionHelper
import app.clicks.WeatherUtils
import icons.WeatherIconMapper
import app.language.LanguageHelper
import app.news.RemoteConfigManager
import app.news.TextToSpeechHelper
import app.notification2.WeatherNotification
import app.prefs.AppPreferences
import app.analytics.ContextExtensions
import app.toasts.AndroidUtils
import app.toasts.AppLogger
import app.toasts.PrefsHelper
import app.weather.warning.WarningBuilderTask
import app.weather.warning.WarningResultTask
import app.wear.WearWeatherNotifications
import com.gartevia.commons.wearable.notification.WearDeleteNotificationData
import com.gartevia.commons.wearable.notification.WearNotificationType
import com.google.gson.Gson
import com.obralix.weather.BaseApplication
import com.obralix.weather.R
import com.obralix.weather.data.models.NotificationData
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper
import com.obralix.weather.receivers.NotificationCancelReceiver
import com.obralix.weather.services.DailyNotificationService
import com.obralix.weather.ui.main.MainActivity
import com.obralix.weather.ui.notification.NotificationFullScreenActivity
import com.obralix.weather.ui.notification.TomorrowNotificationFullScreenActivity
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.DataDay
import com.obralix.weathersdk.models.weather.WeatherEntity
import com.weather.airquality.models.aqi.AqiAllData
import kotlinx.coroutines.launch

/**
 * Its open members let subclasses change whether the notification is on, which branch
 * postNotification takes, and how the builder is made, while keeping the same gating and posting
 * flow.
 */
open class DailyNotificationWrapper(val service: DailyNotificationService) {
    /**
     * ShowNotificationCallback passes this as isVip to postNotification, so true here selects the
     * address id plus 2000, the daily channel and the daily full-screen setting.
     */
    open val isAllowed: Boolean
        get() = true

    open fun isNotificationOn(): Boolean =
        AppPreferences.getInstance().getPreferencesHelper(service).isDailyNotificationEnabled()

    open fun getNotificationId(): Int =
        102

    /**
     * By default this passes isVip and isScheduleNotification as false, so buildNotification
     * stores the first daily entry under the notification id and returns it as the DataDay.
     */
    open fun createNotification(
        weatherEntity: WeatherEntity,
        listWeatherWarning: ArrayList<WarningMessage>,
        data: AqiAllData?,
        address: Address,
    ): Pair<NotificationCompat.Builder?, DataDay?> = NotificationHelper.buildNotification(
            service,
            weatherEntity, listWeatherWarning, data, address, false, false
        )

    @SuppressLint("MissingPermission")
    fun showNotification(address: Address, weatherEntity: WeatherEntity, data: AqiAllData?) {
        // Either failure ends the service here without posting anything.
        if (!this.isNotificationOn() || !PermissionHelper.hasNotificationPermission(service)) {
            // The error text is set only when the permission is missing; when the setting alone is
            // off the string is empty, so no toast appears and the service just stops.
            val error = if (!PermissionHelper.hasNotificationPermission(service))
                service.getString(R.string.update_read_external_storage_permission_message) else ""
            if (error.isNotEmpty()) {
                val lastToast = AndroidUtils.lastToast
                // Any earlier toast kept in the shared AndroidUtils.lastToast is cancelled first
                // so messages do not pile up; a failure to cancel is ignored.
                if (lastToast != null) {
                    try {
                        lastToast.cancel()
                    } catch (ignored: Exception) {
                    }
                }
                try {
                    val toast = Toast.makeText(service, error, Toast.LENGTH_LONG)
                    AndroidUtils.lastToast = toast
                    // The toast is centred and shifted 230 pixels down from the centre.
                    toast.setGravity(Gravity.CENTER, 0, 230)
                    toast.show()
                } catch (ex: Exception) {
                    AppLogger.logException(ex)
                }
            }
            // The service leaves the foreground state before it finishes, in both the disabled and
            // the missing-permission cases.
            service.stopForegroundCompat()
            service.finishService()
            return
        }
        val showNotificationCallback = ShowNotificationCallback(weatherEntity, this, data, address)
        service.serviceScope.launch {

            // The test-mode flag is read again from preferences on every run, so changing the
            // preference takes effect at the next notification.
            WeatherWarningHelper.testModeEnabled =
                PrefsHelper.getBoolean(BaseApplication.instance, "enable_weather_warning_test_mode", false)
            // The same list instance goes to both the builder task and the result task, so
            // warnings the first adds can be seen by the second.
            val listWarning = ArrayList<WarningMessage>()
            val addressId = weatherEntity.addressId
            val context = BaseApplication.instance
            // When BaseApplication.instance is null the block is skipped, so no tasks run and
            // nothing is posted.
            context?.let {
                val isCurrentAddress = WeatherWarningHelper.isWarningEnabled(addressId)
                ContextExtensions.safeRunOnBackgroundThread(
                    context,
                    WarningBuilderTask("", it, addressId, data, weatherEntity, listWarning, isCurrentAddress),
                    WarningResultTask(
                        null, showNotificationCallback,
                        addressId, listWarning, isCurrentAddress
                    )
                )
            }
        }
    }

    internal object NotificationHelper {
        /**
         * Returns the notification id, title and text, or -1 with empty strings when there is no
         * builder.
         */
        fun postNotification(
            context: Context,
            builder: NotificationCompat.Builder?,
            dataDay: DataDay?,
            address: Address,
            data: AqiAllData?,
            weatherEntity: WeatherEntity,
            isVip: Boolean,
            isScheduleNotification: Boolean = false,
            ttsSpeedRate: String? = null,
            listWeatherWarning: ArrayList<WarningMessage>? = null,
        ): Triple<Int, String, String> {
            if (builder == null) {
                AppLogger.logMessage("Notification builder is null")
                return Triple(-1, "", "")
            }
            val id = address.id
            // For an address with id 5, isVip gives 2005 and otherwise 3005; the range check below
            // then maps 2005 to DAILY and 3005 to TOMORROW.
            val notifyId = if (isVip) (id.toInt() + 2000) else (id.toInt() + 3000)
            // Speech tied to this id is stopped only for a direct post, not for a scheduled one.
            if (!isScheduleNotification) {
                TextToSpeechHelper.instance.stopSpeechIfMatches(context, notifyId)
            }
            val notificationType =
                if (notifyId < 3000) WearNotificationType.DAILY else WearNotificationType.TOMORROW
            val extras = Bundle()
            // The delete data carries no address id here, unlike the copy that buildNotification
            // puts on the tap intent.
            val deleteData = WearDeleteNotificationData(notifyId, notificationType, null)
            val json = Gson().toJson(deleteData, WearDeleteNotificationData::class.java)
            extras.putString("extra_notification_delete_data", json)
            // Set notification full screen iFf enable
            if (RemoteConfigManager.Companion.instance == null) {
                RemoteConfigManager.Companion.instance = RemoteConfigManager()
            }
            val isFullScreenNotifyEnable: Boolean
            // Daily (isVip) and tomorrow notifications each have their own full-screen switch.
            if (isVip)
                isFullScreenNotifyEnable =
                    RemoteConfigManager.Companion.instance!!.isDailyNotifyFullScreenEnabled()
            else isFullScreenNotifyEnable =
                RemoteConfigManager.Companion.instance!!.isTomorrowNotifyFullScreenEnabled()
            // Full screen needs both the switch and the system permission; otherwise the dismissal
            // id branch runs.
            if (isFullScreenNotifyEnable && PermissionHelper.canUseFullScreenIntent(context)) {
                builder.setPriority(Notification.PRIORITY_MAX)
                val fullScreenIntent: Intent = if (isVip) {
                    NotificationFullScreenActivity.createIntent(
                        context, notifyId, address, dataDay, NotificationFullScreenActivity::class.java, extras)
                } else {
                    NotificationFullScreenActivity.createIntent(
                        context, notifyId, address, dataDay, TomorrowNotificationFullScreenActivity::class.java, extras)
                }
                // notifyId as the request code keeps each address's pending intent separate, and
                // FLAG_UPDATE_CURRENT replaces the extras of an earlier one with that code.
                val fullScreenPendingIntent = PendingIntent.getActivity(context, notifyId,
                    fullScreenIntent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT)
                // Set notification is showing
                if (AppPreferences.instance == null) {
                    AppPreferences.instance = AppPreferences()
                }
                // The key joins the prefix and the id, for example
                // "PREF_NOTIFICATION_IS_SHOWING2005".
                AppPreferences.instance!!.getPreferencesHelper(context).putBoolean(
                    "PREF_NOTIFICATION_IS_SHOWING" + notifyId,
                    true
                )

                builder.setFullScreenIntent(fullScreenPendingIntent, true)
                builder.setVisibility(Notification.VISIBILITY_PUBLIC)
                builder.setCategory(Notification.CATEGORY_CALL)
            } else {
                // The value passed as ttsSpeedRate becomes the wearable dismissal id;
                // ShowNotificationCallback sends the current time in milliseconds as a string.
                if (ttsSpeedRate != null) {
                    val wearableExtender = NotificationCompat.WearableExtender()
                    wearableExtender.setDismissalId(ttsSpeedRate)
                    wearableExtender.extend(builder)
                }
            }
            // The delete intent carries the same JSON delete data and the id, so the cancel
            // receiver learns which notification was removed.
            val cancelIntent = Intent(context, NotificationCancelReceiver::class.java)
            cancelIntent.putExtras(extras)
            cancelIntent.putExtra("EXTRA_NOTIFICATION_ID", notifyId)
            val cancelPendingIntent =
                PendingIntent.getBroadcast(context, notifyId, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            builder.setDeleteIntent(cancelPendingIntent)
            val notificationName = if (isVip) "Weather Daily Notification" else "Weather Tomorrow Notification"
            builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
            builder.setGroup(notificationName)
            // The wearable helper supplies the title and text; a null part becomes an empty
            // string.
            val notificationContent = WearWeatherNotifications.createWeatherNotification(
                context, address, dataDay, data, weatherEntity, if (notifyId < 3000) WearNotificationType.DAILY else WearNotificationType.TOMORROW, listWeatherWarning)
            val notificationTitle = notificationContent.first ?: ""
            val notificationMessage = notificationContent.second ?: ""
            builder.setContentTitle(notificationTitle)
            builder.setContentText(notificationMessage)
            val channelId: String
            // The channel key follows isVip, and getChannelId also receives
            // isScheduleNotification.
            channelId = if (isVip)
                NotificationScheduler.getChannelId(context, "daily_notification_channel_id", isScheduleNotification)
            else NotificationScheduler.getChannelId(context, "tomorrow_notification_channel_id", isScheduleNotification)
            // The channel is created before notify so the notification is posted on a channel that
            // exists.
            NotificationScheduler.createNotificationChannel(context, channelId, notificationName)
            val manager = NotificationManagerCompat.from(context)
            // With no tag and an id taken from the address, posting again for the same address
            // replaces the earlier notification.
            manager.notify(null, notifyId, builder.build())
            NotificationScheduler.wakeUpScreenIfNeeded(context)
            return Triple(notifyId, notificationTitle, notificationMessage)
        }

        /**
         * Makes the builder, custom views and tap intent; for isVip it sets the notification sound
         * and returns a null DataDay, otherwise it saves the notification data and returns the
         * first daily entry.
         */
        fun buildNotification(
            service: Context,
            weatherEntity: WeatherEntity,
            listWeatherWarning: ArrayList<WarningMessage>,
            data: AqiAllData?,
            address: Address,
            isVip: Boolean,
            isScheduleNotification: Boolean
        ): Pair<NotificationCompat.Builder?, DataDay?> {
            // The current conditions may come from the database when the entity has none; without
            // them the fallback status icon is used.
            val currently = weatherEntity.currentlyObjectOrFromDatabaseIfNull
            val currentTimeMillis = System.currentTimeMillis()
            // The hour is formatted in the location's offset as "HH", giving 0 to 23, so the icon
            // follows the local time there.
            val hourNow = DateFormats.formatWithPattern(weatherEntity.offsetMillis, currentTimeMillis, "HH").toInt()
            LanguageHelper.applyLanguage(service)
            val icon = currently?.let {  WeatherIconMapper.getIconResId(hourNow, it.icon) } ?: R.drawable.ic_status_expected

            val channelId: String
            // Here the third getChannelId argument is isVip, not isScheduleNotification.
            channelId = NotificationScheduler.getChannelId(service, "daily_notification_channel_id", isVip)
            val builder = NotificationCompat.Builder(service, channelId)

            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
            val preferencesHelper = AppPreferences.instance!!.getPreferencesHelper(service)
            val id = address.id

            // This id is always the address id plus 2000, whatever isVip is.
            val notifyId = id.toInt() + 2000

            val offsetMillis = weatherEntity.offsetMillis
            // Without an application instance the time format falls back to "hh:mm".
            val timeFormat = BaseApplication.instance?.let { WeatherUtils.getTimeFormat(it) } ?: "hh:mm"

            // The collapsed view gets no AQI detail; the expanded view below gets the AQI detail
            // when data is present.
            val collapseView = WeatherNotification(
                service, notifyId, address, weatherEntity,
                null, listWeatherWarning,
                isExpandView = false,
                preferencesHelper, offsetMillis, timeFormat,
                isNotifyTomorrow = false, isScheduleNotification
            ).buildViews()

            val aqiDetail = data?.aqiDetail
            val offsetMillis2 = weatherEntity.offsetMillis
            val timeFormat2 = BaseApplication.instance?.let { WeatherUtils.getTimeFormat(it) } ?: "hh:mm"

            val expandView = WeatherNotification(
                service, notifyId, address, weatherEntity,
                aqiDetail, listWeatherWarning,
                isExpandView = true,
                preferencesHelper, offsetMillis2, timeFormat2,
                isNotifyTomorrow = false, isScheduleNotification
            ).buildViews()

            builder.setDefaults(NotificationCompat.DEFAULT_ALL)
            builder.setCustomContentView(collapseView)
            builder.setCustomBigContentView(expandView)
            builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
            builder.setSmallIcon(icon)
            builder.setAutoCancel(true)
            val addressId = address.id
            val isCurrentAddress = address.isCurrentAddress
            val openFrom =
                if (notifyId < 3000) "NOTIFY_DAILY"
                else "NOTIFY_TOMORROW"
            val intent = Intent(service, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            if (addressId > 0) {
                intent.putExtra("address_id", addressId)
            }
            // The action holds the address id, so tap intents for different addresses differ as
            // intents and not only by request code.
            val action = "address_" + addressId
            intent.action = action
            intent.putExtra("extra_open_from", openFrom)
            intent.putExtra("extra_is_current_address", isCurrentAddress)
            intent.putExtra("EXTRA_NOTIFICATION_ID", notifyId)
            val notificationType =
                if (notifyId < 3000) WearNotificationType.DAILY else WearNotificationType.TOMORROW
            // The address id goes into the extras and the delete data only when it is positive;
            // otherwise the delete data holds null.
            val addressIdString = if (addressId > 0) addressId.toString() else null
            val extras = Bundle()
            val deleteData = WearDeleteNotificationData(
                notifyId,
                notificationType,
                addressIdString
            )
            val json = Gson().toJson(deleteData, WearDeleteNotificationData::class.java)
            extras.putString("extra_notification_delete_data", json)
            intent.putExtras(extras)
            // From Android S on, the pending intent must state its mutability, so FLAG_MUTABLE is
            // added there.
            val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
            val contentIntent = PendingIntent.getActivity(service, notifyId, intent, flag)
            builder.setContentIntent(contentIntent)
            NotificationScheduler.applySoundSetting(service, builder)
            var dailyData: DataDay? = null
            if (isVip) {
                NotificationScheduler.setNotificationSound(service, builder, true)
            } else {
                // Only save notification dataDay without alarm sound
                val weatherDaily = weatherEntity.daily ?: weatherEntity.getDaily()
                val dailyList = weatherDaily.data ?: weatherDaily.getData()
                if (dailyList != null) {
                    dailyData = dailyList.firstOrNull() as DataDay?
                }
                if (AppPreferences.instance == null) {
                    AppPreferences.instance = AppPreferences()
                }
                // The saved entry is keyed by notifyId and holds the address, entity, first day,
                // warnings and AQI data.
                AppPreferences.instance!!.getPreferencesHelper(service).saveNotificationData(
                    notifyId, NotificationData(address, weatherEntity, dailyData, listWeatherWarning, data))
            }
            return Pair(builder, dailyData)
        }
    }
}
