/*
 * Runs weather-warning checks off the main thread and posts their results as notifications.
 * checkWarnings hands one shared message list to a builder task on a background thread and then to
 * a result task, whose AqiWarningCallback forwards to WeatherWarningHelper.showWarning.
 * showNotifications turns each message into a custom-view notification with a content intent and a
 * delete intent for NotificationCancelReceiver. Two thread-safe collections track requests:
 * warningKeys holds tokens, and listenersByKey holds listeners under token-prefixed keys.
 * cancelRequests clears both for a given token.
 */
package app.weather.warning

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.gson.Gson
import com.gartevia.commons.wearable.notification.WearDeleteNotificationData
import com.gartevia.commons.wearable.notification.WearNotificationType
import com.obralix.weather.BaseApplication
import com.obralix.weather.R
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weather.helper.weatherwarning.WarningType
import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper
import com.obralix.weather.receivers.NotificationCancelReceiver
import com.obralix.weathersdk.models.weather.WeatherEntity
import com.weather.airquality.AirQualityModules
import com.weather.airquality.GetAQIDataListener
import com.weather.airquality.models.aqi.AqiAllData
import app.toasts.AppLogger
import app.toasts.PrefsHelper
import app.analytics.safeRunOnBackgroundThread
import app.clicks.NotificationScheduler
import weather.notification.WarningMessageNotification
import weather.notification.WeatherWarningChannel
import app.prefs.AppPreferences
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

@SuppressLint("LogNotTimber")
object WarningNotifier {

    /**
     * Holds request tokens: isRequestDone treats a token found here as finished, and
     * cancelRequests removes it. Wrapped in a synchronized set so additions and removals from
     * different threads do not corrupt it.
     */
    @JvmField
    val warningKeys: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet<String>())

    /**
     * Holds AQI listeners keyed as the token, then '#', then a suffix, so cancelRequests can find
     * every listener of one request by prefix.
     */
    @JvmField
    val listenersByKey = ConcurrentHashMap<String, GetAQIDataListener>()

    @JvmStatic
    fun checkWarnings(
        requestToken: String,
        aqiData: AqiAllData?,
        entity: WeatherEntity,
        listener: WarningCallback
    ) {
        val callback = AqiWarningCallback(aqiData, listener, requestToken)
        // Reads the test-mode switch from preferences on every check, so toggling it takes effect
        // on the next call.
        WeatherWarningHelper.testModeEnabled =
            PrefsHelper.getBoolean(BaseApplication.instance, "enable_weather_warning_test_mode", false)
        // One list is shared by both tasks: the builder fills it and the result task reads it
        // afterwards, so it must stay the same object between them.
        val warningMessages = ArrayList<WarningMessage>()
        val addressId = entity.addressId

        val context = BaseApplication.instance
        // Without an application instance nothing is scheduled and the listener is never called.
        if (context != null) {
            // Evaluated once on the calling thread; both tasks receive the same value.
            val isEnabledForAddress = WeatherWarningHelper.isWarningEnabled(addressId)
            context.safeRunOnBackgroundThread(
                WarningBuilderTask(requestToken, context, addressId, aqiData, entity, warningMessages, isEnabledForAddress),
                WarningResultTask(requestToken, callback, addressId, warningMessages, isEnabledForAddress)
            )
        }
    }

    @JvmStatic
    fun showNotifications(warningMessagesShowNotification: List<WarningMessage?>, allWarningMessages: List<WarningMessage?>) {
        if (warningMessagesShowNotification.isEmpty()) {
            Log.e("WeatherWarningHelper", "No warning message for show")
            return
        }

        val message = warningMessagesShowNotification.firstOrNull()
        Log.e("WeatherWarningHelper", "Start show warning message notification for address ${message?.addressId}")

        val context = BaseApplication.instance
        if (context == null) return

        for (item in warningMessagesShowNotification) {
            // Entries must be non-null: a null fails this cast outside the try block and ends the
            // whole loop.
            val warningMessage = item as WarningMessage
            if (warningMessage.message.isEmpty()) continue
            // Each warning type has a fixed id; together with the per-address tag it identifies
            // one notification per type and address.
            val notifId = when (warningMessage.messageType) {
                WarningType.RAIN_PROBABILITY -> 11104
                WarningType.UV -> 11102
                WarningType.AQI_INDEX -> 11105
            }
            val addressId = warningMessage.addressId
            val channel = WeatherWarningChannel(context)
            try {
                // Uses the current time as the wearable dismissal id, so each post gets a new id
                // unless two fall in the same millisecond.
                val dismissableId = System.currentTimeMillis().toString()
                AppLogger.logDebug(
                    "Show notification: ${warningMessage.messageType.name} | Address id: $addressId} | dismissableId: $dismissableId"
                )

                val intent = WeatherWarningHelper.buildContentIntent(
                    context,
                    notifId,
                    addressId,
                    warningMessage,
                    allWarningMessages
                )

                val channelId = NotificationScheduler.getChannelId(context, "Weather Warning Messaging", false)
                val title = warningMessage.titleWithAddressName
                val bodyText = warningMessage.message
                val n = NotificationCompat.Builder(context, channelId)
                n.setDefaults(NotificationCompat.DEFAULT_ALL)
                n.setAutoCancel(true)
                val style = NotificationCompat.WearableExtender()
                style.setDismissalId(dismissableId)
                style.extend(n)

                n.setCustomBigContentView(WarningMessageNotification(context, true, warningMessage).buildViews())
                n.setCustomContentView(WarningMessageNotification(context, false, warningMessage).buildViews())
                n.setGroup(channel.groupId)
                n.setContentIntent(intent)

                // The delete intent carries the id, wear type and tag as JSON so
                // NotificationCancelReceiver can match the same notification.
                val notificationDeleteIntent = Intent(context, NotificationCancelReceiver::class.java)
                notificationDeleteIntent.putExtras(
                    Bundle().apply {
                        putString(
                            "extra_notification_delete_data",
                            Gson().toJson(
                                WearDeleteNotificationData(
                                    notifId,
                                    WearNotificationType.BAD_WEATHER_WARNING,
                                    WeatherWarningHelper.buildNotificationTag(addressId)
                                ),
                                WearDeleteNotificationData::class.java
                            )
                        )
                    }
                )
                // The request code is the type id, so all addresses of one type share one
                // PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with the latest tag.
                val notificationDeletePendingIntent = PendingIntent.getBroadcast(
                    context,
                    notifId,
                    notificationDeleteIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                n.setDeleteIntent(notificationDeletePendingIntent)

                if (bodyText != null) {
                    n.setContentTitle(title)
                    n.setContentText(bodyText)
                    if (AppPreferences.instance == null) {
                        AppPreferences.instance = AppPreferences()
                    }
                    AppPreferences.instance!!
                }

                NotificationScheduler.applySoundSetting(context, n)
                n.setSmallIcon(R.drawable.ic_noti_warning_weather)
                val notification = n.build()

                // The channel is ensured after building but before posting, which is the point
                // where it must exist.
                NotificationScheduler.createNotificationChannel(context, channelId, "weather_warning_messaging")

                channel.postNotification(
                    WeatherWarningHelper.buildNotificationTag(addressId),
                    notifId,
                    notification
                )

                NotificationScheduler.wakeUpScreenIfNeeded(context)
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
        }
    }

    @JvmStatic
    fun cancelRequests(requestToken: String?) {
        // Null, empty or blank tokens do nothing.
        if (requestToken == null || requestToken.isEmpty() || requestToken.isBlank()) return

        if (requestToken.isNotBlank()) {
            val prefix = "$requestToken#"
            // Keys are collected first and removed afterwards, so the key set is not changed while
            // it is being iterated.
            val keysToRemove = ArrayList<String>()
            for (key in listenersByKey.keys) {
                if (key.startsWith(prefix)) keysToRemove.add(key)
            }
            for (key in keysToRemove) {
                val listener = listenersByKey.remove(key)
                if (listener != null) AirQualityModules.getInstance().removeCallback(listener)
            }
        }

        warningKeys.remove(requestToken)
    }

    @JvmStatic
    fun isRequestDone(requestToken: String?): Boolean {
        return requestToken == null || requestToken.isEmpty() || requestToken.isBlank() || warningKeys.contains(requestToken)
    }
}
