/*
 * Builds and posts realtime weather notifications, and clears them when an address id changes.
 * showNotification derives a notification id from the message type, wires a tap intent to the main
 * screen and a delete intent to NotificationCancelReceiver, renders compact and expanded custom
 * views, and posts under the address id as tag. replaceAddressId uses that same tag and base id to
 * cancel alerts for a new id and clears that id's flags in RealtimeFlagStore. It also reschedules
 * the old address when isRealtimeAddressId says it is still tracked.
 */
package app.realtime.aqi

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.clicks.NotificationScheduler
import app.clicks.WeatherFormatter
import app.clicks.WeatherUtils


import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle

import app.notify.RealtimeNotificationChannel
import app.notify.WeatherWidgetView
import app.prefs.AppPreferences
import app.toasts.AppLogger
import app.toasts.PrefsHelper

import com.gartevia.commons.wearable.notification.WearDeleteNotificationData
import com.gartevia.commons.wearable.notification.WearNotificationType
import com.google.gson.Gson
import com.obralix.weather.BaseApplication
import com.obralix.weather.receivers.NotificationCancelReceiver
import com.obralix.weathersdk.models.Address

import java.util.Locale
import org.joda.time.format.DateTimeFormat

object RealtimeNotifier {

    fun replaceAddressId(context: Context, oldAddress: Address?, newAddressId: Long?) {
        // The block runs only for a non-null old address whose id differs from the new one,
        // because takeIf on a null receiver still yields null and run is skipped.
        oldAddress.takeIf { it?.id != newAddressId }
            ?.run {
                if (isRealtimeAddressId(oldAddress?.id!!)) {
                    // Reschedule realtime notifications for the old address
                    RealtimeNotificationScheduler.instance.scheduleForAddresses(context, arrayListOf(this))
                }

                // Remove notifications of the new address id
                RealtimeNotificationChannel(context).run {
                    // The cancel uses the same tag and id that showNotification posts with
                    // (address id string, base id), so it removes the new address's visible
                    // alerts. newAddressId must not be null, or id!! throws before anything is
                    // cancelled.
                    arrayListOf(newAddressId)
                        .forEach { id ->
                            enumValues<NotificationType>().forEach { type ->
                                NotificationManagerCompat.from(this.context)
                                    .cancel(id!!.toString(), type.baseNotificationId)
                                handleNotificationType(type)
                            }
                        }
                }
                // Clearing the flags lets the first alert for the new id pass shouldNotify
                // straight away.
                RealtimeFlagStore.resetAll(context, listOf(newAddressId))
            }
    }

    @SuppressLint("MissingPermission")
    fun showNotification(context: Context, message: RealtimeMessage) {
        var notificationId = message.type.baseNotificationId
        // With the test preference on, rain alerts get a distinct id for each count, so repeats
        // stack instead of replacing each other; for example, count 3 gives the base id + 30.
        if (message.type == NotificationType.RAIN_PROBABILITY && PrefsHelper.getBoolean(context, "test_notification_enable", false)) {
            notificationId += (10 * message.count)
        }
        val chanel = RealtimeNotificationChannel(context)
        val type = message.type
        val addressId = message.address?.id ?: -1L
        var containerPendingIntent: PendingIntent? = null

        val tag = message.address?.id?.toString()
        // A fresh action on each call makes every intent differ under Intent.filterEquals, so
        // PendingIntent.getActivity does not hand back an older intent with stale extras even when
        // notificationId repeats.
        val notifyAction = System.currentTimeMillis().toString()
        val containerIntent = WeatherUtils.createMainIntent(context, openFrom = "NOTIFY_REALTIME_NOTIFICATION").apply {
            action = notifyAction
            putExtra("address_id", addressId)
            putExtra("notification_type", type.name)
            Bundle().apply {
                putString(
                    "extra_notification_delete_data",
                    Gson().toJson(
                        WearDeleteNotificationData(notificationId, WearNotificationType.REALTIME, tag),
                        WearDeleteNotificationData::class.java
                    )
                )
            }.let { putExtras(it) }
        }
        containerPendingIntent =
            PendingIntent.getActivity(context, notificationId, containerIntent, WeatherUtils.getPendingIntentFlags())

        AppLogger.info("Show notification: ${message.type.name} | Address id:${message.address?.id} | Tag: ${message.address?.addressName}")
        try {
            if (message.address == null) {
                AppLogger.warning("Address is null")
            } else {
                // Placeholder of the message text, chosen by the type's position
                val currently = message.weather?.currently
                // Ordinal 1 gets the literal "1" and ordinal 2 the translated current summary,
                // which falls back to "partly cloudy" when weather or its summary is missing.
                // Every other type gets an empty placeholder, which getMessageText treats as a
                // lookup without format arguments.
                val placeholder = when (message.type.ordinal) {
                    1 -> "1"
                    2 -> WeatherFormatter.translateSummary(chanel.context, currently?.summary ?: "partly cloudy")
                    else -> ""
                }
                message.getMessageText(chanel.context, placeholder)

                val groupNotification =
                    NotificationScheduler.getChannelId(chanel.context, "Realtime Notification", false)
                val channelId = "channel_realtime_notification"
                NotificationScheduler.setupChannel(chanel.context, groupNotification, channelId)

                message.weather?.let {
                    chanel.rawTimeZoneOffset = it.offsetMillis
                }
                // This is computed the same way as above, so the posted id matches the request
                // code of the tap intent.
                notificationId = message.type.baseNotificationId
                if (message.type == NotificationType.RAIN_PROBABILITY && PrefsHelper.getBoolean(
                        chanel.context, "test_notification_enable", false
                    )
                ) {
                    notificationId += 10 * message.count
                }

                val deleteIntent = Bundle().apply {
                    putString(
                        "extra_notification_delete_data",
                        Gson().toJson(
                            WearDeleteNotificationData(
                                notificationId,
                                WearNotificationType.REALTIME,
                                message.address?.id?.toString()
                            ),
                            WearDeleteNotificationData::class.java
                        )
                    )
                }
                val notificationKey = System.currentTimeMillis().toString()
                // Without weather, this falls back to the offset already held by the channel.
                val offsetMillis = message.weather?.offsetMillis ?: chanel.rawTimeZoneOffset

                // groupNotification, the value returned by getChannelId, is what the builder
                // receives as its channel id; the literal channelId goes only to setupChannel.
                val builder = NotificationCompat.Builder(chanel.context, groupNotification)
                builder.setDefaults(NotificationCompat.DEFAULT_ALL)
                builder.setCustomBigContentView(WeatherWidgetView(chanel.context, true, offsetMillis, message).buildViews())
                builder.setCustomContentView(WeatherWidgetView(chanel.context, false, offsetMillis, message).buildViews())
                builder.setContentIntent(containerPendingIntent ?: chanel.buildPendingIntent(message.address.id))
                builder.setGroup(chanel.groupId)
                builder.setAutoCancel(true)
                val style = NotificationCompat.WearableExtender()
                style.setDismissalId(notificationKey)
                style.extend(builder)
                NotificationScheduler.applyStyle(chanel.context, builder)
                builder.setSmallIcon(type.smallIcon)

                val cancelIntent = Intent(chanel.context, NotificationCancelReceiver::class.java)
                cancelIntent.putExtras(deleteIntent)
                // Using notificationId as the request code with FLAG_UPDATE_CURRENT means a later
                // posting with the same id refreshes the extras of the existing delete
                // PendingIntent instead of creating a second one.
                builder.setDeleteIntent(PendingIntent.getBroadcast(
                    chanel.context,
                    notificationId,
                    cancelIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                ))

                chanel.notification = builder.build()
                // The notification is posted with the address id as tag, which is the pair that
                // replaceAddressId cancels.
                chanel.postNotification(
                    message.address.id.toString(),
                    notificationId,
                    chanel.notification
                )
            }
        } catch (e: Exception) {
            // Errors while building or posting are logged, and the sunrise and sunset bookkeeping
            // below still runs.
            AppLogger.error(e)
        }

        // Sunrise and sunset record today's day/month/year under a per-address key. A message
        // without an address writes under id -1, and the date is stored even if posting failed or
        // was skipped.
        if (message.type == NotificationType.SUNRISE) {
            val id = message.address?.id ?: -1L
            val key = "FLAG_SHOW_REALTIME_SUNRISE_NOTIFICATION_$id"
            PrefsHelper.putString(context, key, DateTimeFormat.forPattern("dd/MM/yyyy").apply {
                withLocale(Locale.ENGLISH)
            }.print(System.currentTimeMillis()))
        } else if (message.type == NotificationType.SUNSET) {
            val id = message.address?.id ?: -1L
            val key = "FLAG_SHOW_REALTIME_SUNSET_NOTIFICATION_$id"
            PrefsHelper.putString(context, key, DateTimeFormat.forPattern("dd/MM/yyyy").apply {
                withLocale(Locale.ENGLISH)
            }.print(System.currentTimeMillis()))
        }
    }

    fun isRealtimeAddressId(id: Long): Boolean {
        // AppPreferences.instance must be initialised, and the id counts as realtime when it is in
        // the stored realtime id list.
        val addressIds = AppPreferences.instance!!.preferencesHelper?.getRealtimeAddressIds()
        if (addressIds != null && addressIds.contains(id)) {
            return true
        }
        // Otherwise the stored ids are resolved to addresses and matched again by id; with no
        // application instance or no match, the answer is false.
        val application = BaseApplication.instance ?: return false
        return WeatherUtils.getAddressesByIds(application, addressIds)
            ?.any { it.id == id }
            ?: false
    }
}
