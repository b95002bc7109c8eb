/*
 * Builds the "tomorrow" weather notification for one address. TomorrowNotifier reads the user's
 * on/off preference and hands building to Builder, always asking for a phone, day-mode result.
 * Builder takes tomorrow's entry from the daily forecast. It renders a collapsed and an expanded
 * custom view, wires both to a PendingIntent that opens MainActivity for the address, and returns
 * the NotificationCompat.Builder together with that day. With no daily forecast, or fewer than two
 * days in it, both halves of the returned pair are null. Phone builds also save the notification's
 * inputs under a per-address id, while wear builds apply an extra sound setting instead.
 */
package app.notification

import androidx.core.app.NotificationCompat
import com.google.gson.Gson
import app.clicks.DateFormats
import app.clicks.NotificationScheduler
import app.clicks.WeatherUtils
import icons.WeatherIconMapper
import app.notification2.TomorrowNotification
import app.prefs.AppPreferences
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.RemoteViews
import com.gartevia.commons.wearable.notification.WearDeleteNotificationData
import com.gartevia.commons.wearable.notification.WearNotificationType
import com.obralix.weather.BaseApplication
import com.obralix.weather.R
import com.obralix.weather.data.models.NotificationData
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weather.services.TomorrowNotificationService
import com.obralix.weather.ui.main.MainActivity
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.DataDay
import com.obralix.weathersdk.models.weather.WeatherEntity
import com.weather.airquality.models.aqi.AqiAllData

class TomorrowNotifier(service: TomorrowNotificationService) :
    DailyNotificationWrapper(service) {
    /**
     * Fixed id returned by getNotificationId. Builder keys its PendingIntent and saved data by a
     * separate per-address id (address.id + 3000).
     */
    private val notificationId = 103

    /**
     * Reports false unconditionally, whatever the preferences say.
     */
    override val isAllowed: Boolean
        get() = false

    /**
     * Reads the tomorrow-notification toggle from preferences on every call, so a change takes
     * effect at the next check.
     */
    override fun isNotificationOn(): Boolean {
        return AppPreferences.getInstance().getPreferencesHelper(service).isTomorrowNotificationEnabled()
    }

    override fun createNotification(
        weatherEntity: WeatherEntity,
        listWarnings: ArrayList<WarningMessage>,
        aqiAllData: AqiAllData?,
        address: Address
    ): Pair<NotificationCompat.Builder?, DataDay?> {
        // Phone path: isCreateForWearDevice and isNightMode are both false, so the notification
        // data gets saved and the day-mode views are built.
        return Builder.buildNotification(
            service,
            weatherEntity,
            listWarnings,
            aqiAllData,
            address,
            false,
            false
        )
    }

    override fun getNotificationId(): Int {
        return notificationId
    }

    /**
     * Stateless entry point, callable without a TomorrowNotifier instance.
     */
    object Builder {
        fun buildNotification(
            context: Context,
            weatherEntity: WeatherEntity,
            listWarnings: ArrayList<WarningMessage>,
            aqiAllData: AqiAllData?,
            address: Address,
            isCreateForWearDevice: Boolean,
            isNightMode: Boolean
        ): Pair<NotificationCompat.Builder?, DataDay?> {
            // The channel id depends on whether the result targets a wear device.
            val channelId = NotificationScheduler.getChannelId(
                context,
                "tomorrow_notification_channel_id",
                isCreateForWearDevice
            )
            // These stay null unless the daily forecast exists; builder and tomorrowData form the
            // returned pair.
            var mBuilderExpand: RemoteViews? = null
            var mBuilderCollapse: RemoteViews? = null
            var builder: NotificationCompat.Builder? = null
            var tomorrowData: DataDay? = null
            (weatherEntity.daily ?: weatherEntity.getDaily())?.run {
                val timeZoneOffset = weatherEntity.offsetMillis
                val dailyData = data ?: getData()
                // Index 1 is taken as tomorrow. A list of size 0 or 1 leaves tomorrowData null,
                // which later skips creating the builder.
                if (dailyData != null && dailyData.size > 1) {
                    tomorrowData = dailyData[1]
                }

                // Creates the singleton on demand, because the next line dereferences it with !!.
                if (AppPreferences.instance == null) {
                    AppPreferences.instance = AppPreferences()
                }
                val preferencesHelper = AppPreferences.instance!!.getPreferencesHelper(context)
                // The Long address id is narrowed with toInt before the offset is added, so id 7
                // gives 3007. The same value serves as the views' id, the PendingIntent request
                // code, an intent extra, the wear delete data and the key of the saved data.
                val notificationId = address.id.toInt() + 3000
                // Collapse view
                val collapse = TomorrowNotification(
                    context,
                    notificationId,
                    address,
                    weatherEntity,
                    null,
                    listWarnings,
                    false,
                    preferencesHelper,
                    timeZoneOffset,
                    BaseApplication.instance.let { if (it != null) WeatherUtils.getTimeFormat(it) else "hh:mm" },
                    isNightMode
                )
                // The collapsed view gets no AQI detail and the flag false; the expanded view
                // below gets the AQI detail and true. Both fall back to the "hh:mm" time format
                // when BaseApplication.instance is null.
                mBuilderCollapse = collapse.buildViews()


                // Expand view
                val expand = TomorrowNotification(
                    context,
                    notificationId,
                    address,
                    weatherEntity,
                    aqiAllData?.aqiDetail,
                    listWarnings,
                    true,
                    preferencesHelper,
                    timeZoneOffset,
                    BaseApplication.instance.let { if (it != null) WeatherUtils.getTimeFormat(it) else "hh:mm" },
                    isNightMode
                )
                mBuilderExpand = expand.buildViews()
                // The views are built in any case, but without tomorrow's data no builder is
                // created.
                if (tomorrowData != null) {
                    val addressId: Long = address.id
                    val isCurrentAddress = address.isCurrentAddress
                    val notificationIntent = Intent(context, MainActivity::class.java)
                    // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking
                    // a new one.
                    notificationIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    // address_id is only attached for positive ids.
                    if (addressId > 0) {
                        notificationIntent.putExtra("address_id", addressId)
                    }
                    // A distinct action per address keeps the intents of different addresses from
                    // comparing equal, so their PendingIntents stay separate.
                    notificationIntent.action = "address_$addressId"
                    notificationIntent.putExtra(
                        "extra_open_from",
                        "NOTIFY_TOMORROW"
                    )
                    notificationIntent.putExtra(
                        "extra_is_current_address",
                        isCurrentAddress
                    )
                    notificationIntent.putExtra("extra_tomorrow_weather", "")
                    notificationIntent.putExtra("EXTRA_NOTIFICATION_ID", notificationId)
                    val bundle = Bundle()
                    // The wear delete data is sent as a Gson JSON string inside the extras bundle.
                    val deleteData = WearDeleteNotificationData(
                        notificationId,
                        WearNotificationType.TOMORROW,
                        null
                    )
                    bundle.putString(
                        "extra_notification_delete_data",
                        Gson().toJson(deleteData, WearDeleteNotificationData::class.java)
                    )
                    notificationIntent.putExtras(bundle)
                    // From API 31 the mutability flag must be given explicitly.
                    // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with
                    // the same request code and intent.
                    val pendingIntent = PendingIntent.getActivity(
                        context, notificationId, notificationIntent,
                        if (Build.VERSION.SDK_INT >= 31) {
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                        } else {
                            PendingIntent.FLAG_UPDATE_CURRENT
                        }
                    )
                    // time is in seconds, so it is scaled to milliseconds. Formatting with "HH" in
                    // the address's offset gives an hour from 0 to 23, which the icon lookup uses
                    // together with the icon code.
                    val hour =
                        DateFormats.formatWithPattern(timeZoneOffset, tomorrowData!!.time * 1000, "HH")
                            .toInt()
                    val id = WeatherIconMapper.getNotificationIcon(hour, tomorrowData!!.icon)

                    // Both layouts take the tap on their viewParent root, so a tap anywhere opens
                    // the same intent.
                    mBuilderCollapse?.setOnClickPendingIntent(R.id.viewParent, pendingIntent)
                    mBuilderExpand?.setOnClickPendingIntent(R.id.viewParent, pendingIntent)
                    builder = NotificationCompat.Builder(context, channelId).apply {
                        setDefaults(NotificationCompat.DEFAULT_ALL)
                        setCustomContentView(mBuilderCollapse)
                        setCustomBigContentView(mBuilderExpand)
                        setContentIntent(pendingIntent)
                        // DecoratedCustomViewStyle places the custom views inside the system's
                        // standard notification frame.
                        setStyle(NotificationCompat.DecoratedCustomViewStyle())
                        setAutoCancel(true)
                        setGroup("Weather Tomorrow Notification")
                        setSmallIcon(id)
                    }
                }

                // The sound setting is applied to every built notification; wear builds
                // additionally call setNotificationSound with true.
                builder?.let {
                    NotificationScheduler.applySoundSetting(context, it)
                }

                if (isCreateForWearDevice) {
                    builder?.let {
                        NotificationScheduler.setNotificationSound(context, it, true)
                    }
                } else {
                    if (AppPreferences.instance == null) {
                        AppPreferences.instance = AppPreferences()
                    }
                    val prefHelper = AppPreferences.instance!!.getPreferencesHelper(context)
                    val data =
                        NotificationData(address, weatherEntity, tomorrowData, listWarnings, aqiAllData)
                    // Runs even when tomorrowData is null, in which case the saved record holds a
                    // null day.
                    prefHelper.saveNotificationData(notificationId, data)
                }
            }

            return Pair(builder, tomorrowData)
        }
    }
}
