/*
 * Builds one weather notification on the service handler and installs it as the wrapper's
 * foreground notification. With current weather, it draws the temperature into a bitmap icon and
 * decides on a full-screen, call-category version by comparing against the last values saved in
 * LastShowPhoneCallStore. It then picks collapsed and expanded remote views by notificationStyle.
 * Without current weather, it builds a plain text notification. Either way the result goes through
 * a build step with a fallback on failure, is stored in wrapper.notification, and updateForeground
 * is called with the show decision.
 */
package app.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.TextPaint
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import app.clicks.DateFormats
import icons.WeatherIconMapper
import app.news.LastShowPhoneCallStore
import app.prefs.AppPreferences
import app.toasts.AppLogger
import app.widget.CompactWidget
import app.widget.ExpandedNotificationViews
import app.widget.ForecastWidget
import app.widget.PreferencesHolder
import app.widget.WeatherRemoteViews
import com.google.gson.Gson
import com.obralix.weather.AbsLifeCycleApplication
import com.obralix.weather.BaseApplication
import com.google.gson.reflect.TypeToken
import com.obralix.weather.helper.LastShowPhoneCallNotificationInfo
import com.obralix.weather.ui.main.MainActivity
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity
import kotlin.math.roundToInt

class WeatherNotificationTask(
    val weatherEntity: WeatherEntity?,
    val wrapper: OngoingNotificationWrapper,
    val address: Address,
    val notificationStyle: Int,
    val summaryText: String?,
    val isPhoneCall: Boolean
) : Runnable {

    override fun run() {
        if (weatherEntity != null) {
            // The offset is kept on the wrapper and later handed to the remote views. Without
            // weather, the previous offset stays.
            wrapper.rawTimeZoneOffset = weatherEntity.offsetMillis
        }
        val id = address.id
        val res = 6
        // The pending intent is keyed by the address id, which must be non-null here.
        val pending = wrapper.buildPendingIntent(id!!.toLong())

        val builder: NotificationCompat.Builder
        val bNeedShow: Boolean
        val weatherData = weatherEntity?.currently
        if (weatherEntity != null && weatherData != null) {
            // minTemp is the rounded raw temperature and maxTemp is that value converted from
            // Fahrenheit to Celsius. For example, 68.4 gives 68, and (68.4 - 32) / 1.8 = 20.2
            // gives 20.
            var minTemp = weatherData.temperature.roundToInt()
            var maxTemp = ((weatherData.temperature - 32.0) / 1.8).roundToInt()
            val bIsCelsiusFormat = wrapper.channelLazy.value.isTemperatureCelsius()
            val temperature = if (bIsCelsiusFormat) maxTemp else minTemp
            // Values from 0 to 99 are drawn at 86px, while the longer text of negative and
            // three-digit values gets 72px.
            val fi = if (temperature >= 0L && temperature < 100L) 86.0f else 72.0f
            val tempStr = String.format(
                "%s%s",
                temperature,
                wrapper.context.getString(2131821494)
            )
            // The current temperature is drawn into a bitmap that becomes the small icon
            val iconBitmap = Bitmap.createBitmap(128, 96, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(iconBitmap)
            val tp = TextPaint()
            val fgColor = ContextCompat.getColor(wrapper.context, 2131100558)
            tp.setColor(fgColor)
            tp.setAntiAlias(true)
            tp.setTextSize(fi)
            tp.setTextAlign(Paint.Align.CENTER)
            tp.setFakeBoldText(true)
            tp.setTypeface(Typeface.SANS_SERIF)
            var bounds = Rect()
            tp.getTextBounds(tempStr, 0, tempStr.length, bounds)
            // The text is center-aligned at x 64 and shifted by the center of its bounds, so it
            // sits centered in the 128x96 bitmap.
            val disY = 48.0f - bounds.exactCenterY()
            canvas.drawText(tempStr, 64.0f, disY, tp)
            val id2 = address.id
            val summary: String = weatherData.summary
            // A phone-call style notification is only used when the weather changed since the last one shown
            if (isPhoneCall) {
                // The last shown values are stored as JSON, one entry per address id.
                val lastInfoJson =
                    LastShowPhoneCallStore.store.sharedPreferences?.getString(id2!!.toString(), null)
                val info: LastShowPhoneCallNotificationInfo? = if (lastInfoJson != null) {
                    val type = object : TypeToken<LastShowPhoneCallNotificationInfo>() {}.type
                    Gson().fromJson(lastInfoJson, type)
                } else {
                    null
                }

                // The first run for an address only records a baseline and never shows the
                // call-style version.
                if (info == null) {
                    Log.i("PhoneCallNotification", "No last info. Save info for next time.")
                    LastShowPhoneCallStore.saveLastShowInfo(
                        id2!!,
                        minTemp,
                        maxTemp,
                        bIsCelsiusFormat,
                        summary
                    )
                    bNeedShow = false
                } else {
                    val application = BaseApplication.instance
                    // Showing proceeds only when BaseApplication exists and hasNoStartedActivities
                    // returns true.
                    if (application == null || !application.hasNoStartedActivities()) {
                        Log.d("PhoneCallNotification", "Kh\u00f4ng show phone call notification")
                        bNeedShow = false
                    } else {
                        val temp2 = if (bIsCelsiusFormat) maxTemp else minTemp
                        val actualTempCurrent = info.getTemp(bIsCelsiusFormat)
                        // An unchanged unit, temperature and summary mean there is nothing new to
                        // show.
                        if (info.isCelsiusFormat == bIsCelsiusFormat && actualTempCurrent == temp2 && info.summary == summary) {
                            Log.i("PhoneCallNotification", "Data not changed")
                            bNeedShow = false
                        } else {
                            // This is true when the temperatures differ by less than 3 degrees
                            // either way. With 20 saved, 22 is within, but 23 or 17 is not. A
                            // close temperature with the same summary is suppressed, so a show
                            // needs a summary change or a move of 3 or more.
                            val withinThreeDegrees =
                                temp2 < actualTempCurrent + 3 && actualTempCurrent - temp2 < 3L
                            if (withinThreeDegrees && summary == info.summary) {
                                Log.d("PhoneCallNotification", "Kh\u00f4ng show phone call notification")
                                bNeedShow = false
                            } else {
                                if (withinThreeDegrees) {
                                    Log.i("PhoneCallNotification", "Summary thay \u0111\u1ed5i")
                                } else {
                                    Log.i("PhoneCallNotification", "New Temp t\u0103ng gi\u1ea3m 3 \u0111\u1ed9")
                                }

                                // Only a shown notification updates the saved baseline, so small
                                // changes are always measured against the last values actually
                                // shown.
                                LastShowPhoneCallStore.saveLastShowInfo(
                                    id2!!,
                                    minTemp,
                                    maxTemp,
                                    bIsCelsiusFormat,
                                    summary
                                )
                                bNeedShow = true
                            }
                        }
                    }
                }
            } else {
                // Without the phone-call flag, the call-style version is never shown.
                Log.d("PhoneCallNotification", "Kh\u00f4ng show phone call notification")
                bNeedShow = false
            }

            wrapper.notificationStyle = notificationStyle
            // The channel is chosen from the base channel id together with bNeedShow.
            val channelId = wrapper.resolveChannelId(wrapper.channelId, bNeedShow)
            builder = NotificationCompat.Builder(wrapper.context, channelId)
            val service = wrapper.context
            val preferencesHolder = PreferencesHolder(service)
            val style = wrapper.notificationStyle
            val offset = wrapper.rawTimeZoneOffset
            val timePattern = "HH:mm"
            val app: AbsLifeCycleApplication? = BaseApplication.instance
            // The 24-hour setting gives HH:mm and otherwise hh:mm a. Without an application
            // instance it is hh:mm, with no AM/PM marker.
            var timeFormat: String
            if (app != null) {
                if (AppPreferences.instance == null) {
                    AppPreferences.instance = AppPreferences()
                }

                val appPref: AppPreferences = AppPreferences.instance!!
                timeFormat =
                    if (appPref.getPreferencesHelper(app).is24HourFormat()) timePattern else "hh:mm a"
            } else {
                timeFormat = "hh:mm"
            }

            // The collapsed view is chosen by style: 1, 2 and 3 have their own builders with the
            // expanded flag false, and any other value uses WeatherRemoteViews. CompactWidget is
            // the only one not given bNeedShow.
            val views = when (style) {
                1 -> ForecastWidget(
                    service,
                    address,
                    weatherEntity,
                    false,
                    preferencesHolder.preferences,
                    offset,
                    timeFormat,
                    bNeedShow
                )
                    .buildViews()

                2 -> ExpandedNotificationViews(
                    service,
                    address,
                    weatherEntity,
                    false,
                    preferencesHolder.preferences,
                    offset,
                    timeFormat,
                    bNeedShow
                )
                    .buildViews()

                3 -> CompactWidget(
                    service,
                    address,
                    weatherEntity,
                    false,
                    preferencesHolder.preferences,
                    offset,
                    timeFormat
                )
                    .buildViews()

                else -> WeatherRemoteViews(
                    service,
                    address,
                    weatherEntity,
                    preferencesHolder.preferences,
                    offset,
                    timeFormat,
                    bNeedShow
                )
                    .buildViews()
            }

            builder.setCustomContentView(views)
            builder.setOngoing(true)
            builder.setContentIntent(pending)
            // API 23+ uses the temperature bitmap as the small icon. Older versions take a
            // resource icon chosen from the current weather icon and the local hour, which is
            // computed with the weather's offset.
            if (Build.VERSION.SDK_INT >= 23) {
                val icon = IconCompat.createWithBitmap(iconBitmap)
                builder.setSmallIcon(icon)
            } else {
                val curTimeMillis = System.currentTimeMillis()
                var hour: Int = Integer.parseInt(
                    DateFormats.formatWithPattern(
                        weatherEntity.offsetMillis,
                        curTimeMillis,
                        "HH"
                    )
                )
                val resId = WeatherIconMapper.getSmallIcon(hour, weatherData.icon)
                builder.setSmallIcon(resId)
            }

            // In the call-style case, a full-screen intent opens MainActivity for this address at
            // max priority with the call category. The request code comes from the current time so
            // each show gets its own PendingIntent, and Android 12+ requires a mutability flag,
            // here FLAG_MUTABLE.
            if (bNeedShow) {
                val appClickIntent = Intent(service, MainActivity::class.java)
                val addressId: Long = address.id
                appClickIntent.putExtra("address_id", addressId)
                val flags =
                    if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
                builder.setFullScreenIntent(PendingIntent.getActivity(
                    service,
                    System.currentTimeMillis().toInt(),
                    appClickIntent,
                    flags
                ), true)
                builder.setPriority(NotificationCompat.PRIORITY_MAX)
                builder.setCategory("call")
            } else {
                builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
            }

            // Style 0 reuses the collapsed views as the expanded view. Any other style builds a
            // second view with the expanded flag true, using the same style mapping.
            if (style != 0) {
                builder.setCustomBigContentView(when (style) {
                    1 -> ForecastWidget(
                        service,
                        address,
                        weatherEntity,
                        true,
                        preferencesHolder.preferences,
                        offset,
                        timeFormat,
                        bNeedShow
                    )
                        .buildViews()

                    2 -> ExpandedNotificationViews(
                        service,
                        address,
                        weatherEntity,
                        true,
                        preferencesHolder.preferences,
                        offset,
                        timeFormat,
                        bNeedShow
                    )
                        .buildViews()

                    3 -> CompactWidget(
                        service,
                        address,
                        weatherEntity,
                        true,
                        preferencesHolder.preferences,
                        offset,
                        timeFormat
                    )
                        .buildViews()

                    else -> WeatherRemoteViews(
                        service,
                        address,
                        weatherEntity,
                        preferencesHolder.preferences,
                        offset,
                        timeFormat,
                        bNeedShow
                    )
                        .buildViews()
                })

            } else {
                builder.setCustomBigContentView(views)
            }
        } else {
            // Without current weather, this is a plain text notification on the base channel and
            // is never call-style.
            builder = NotificationCompat.Builder(
                wrapper.context,
                wrapper.channelId
            )
            builder.setContentTitle(address.addressName)
            builder.setContentText(wrapper.context.getString(2131821124))
            builder.setOngoing(true)
            builder.setContentIntent(pending)
            builder.setSmallIcon(2131231235)
            bNeedShow = false
        }

        // summaryText becomes the wearable dismissal id. showOngoingNotification passes a
        // timestamp here, while showCachedNotification passes null.
        if (summaryText != null) {
            val summaryStyle = NotificationCompat.WearableExtender()
            summaryStyle.setDismissalId(summaryText)
            summaryStyle.extend(builder)
        }

        builder.setGroup(wrapper.groupKey)
        val context = wrapper.context
        val soundUri: String
        // Before Android 8 there are no channels, so sound and silence are set on each
        // notification. Non-call notifications are marked silent and given a packaged sound
        // resource; call-style ones are not silent.
        if (Build.VERSION.SDK_INT < 26) {
            if (!bNeedShow) {
                builder.setSilent(true)
                soundUri = "android.resource://" + context.packageName + "/2131755010"
                builder.setSound(Uri.parse(soundUri))
            } else {
                builder.setSilent(false)
            }
        }

        var notification: Notification
        try {
            notification = builder.build()
            // Shown at once when it starts a foreground service; core 1.6.0's builder has no
            // setter for this, so the built notification takes it.
            if (Build.VERSION.SDK_INT >= 31) {
                notification = Notification.Builder.recoverBuilder(context, notification)
                    .setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE).build()
            }
        } catch (e: Throwable) {
            // Any failure while building falls back to a plain notification with the address name,
            // while bNeedShow still reaches updateForeground unchanged.
            AppLogger.logException(e)
            val addressName: String = address.addressName
            val message: String = wrapper.context.getString(2131821125)
            notification = wrapper.buildFallbackNotification(addressName, message)
        }

        // The notification is stored before updateForeground so startForegroundSafely posts this
        // one, after the channel is recreated with bNeedShow.
        wrapper.notification = notification
        wrapper.updateForeground(bNeedShow)
    }
}
