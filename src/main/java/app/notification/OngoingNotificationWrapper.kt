/*
 * Keeps a weather service in the foreground with a single ongoing notification that uses id 1003
 * and one channel. Callers come in through refreshNotification, showCachedNotification,
 * showOngoingNotification or showNotification. The weather paths post a WeatherNotificationTask to
 * the service handler; that task builds the notification, stores it in the inherited notification
 * field and calls updateForeground. updateForeground creates the channel and passes that field to
 * startForegroundSafely, switching to a plain fallback notification when starting fails.
 * WeatherCache supplies the last address and weather when the ongoing notification is enabled, and
 * each task run writes notificationStyle.
 */
package app.notification

import android.annotation.SuppressLint
import android.app.Notification
import android.app.Service
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import app.cache.WeatherCache
import app.tracking.NotificationChannelType
import app.prefs.AppPreferences
import base.BaseNotificationService as BaseService
import base.BaseNotificationService as WeatherService
import app.toasts.AppLogger
import app.wear.WearWeatherNotifications
import com.gartevia.commons.wearable.notification.WearNotificationType
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity

/**
 * The id, channel and group values declared below repeat the ones passed to
 * NotificationChannelHelper, and the overrides return them, so the helper's channel and the
 * builders here name the same channel.
 */
@SuppressLint("LogNotTimber")
open class OngoingNotificationWrapper(
    override val context: BaseService,
    private val notificationType: NotificationChannelType?
) : NotificationChannelHelper(context, "ongoing_notification_channel_id", "Weather Ongoing Notification", "ongoing_notification", 1003) {
    /**
     * Holds the style last applied by WeatherNotificationTask. It is 0 until a task runs, and a
     * value of 3 skips the wear block in showOngoingNotification.
     */
    var notificationStyle = 0
    val notificationId: Int = 1003
    val channelId: String = "ongoing_notification_channel_id"
    val channelName: String = "Weather Ongoing Notification"
    val groupKey: String = "ongoing_notification"

    override fun getChannelPrefix(): String {
        return channelId
    }

    override fun getRequestCode(): Int {
        return notificationId
    }

    override fun getNotificationType(): NotificationChannelType? = notificationType

    /**
     * Creates the channel first, with the non-phone-call setting, so the builder's channel exists
     * on Android 8+. The result is a plain ongoing text notification whose tap opens the
     * buildPendingIntent target.
     */
    fun buildFallbackNotification(title: String, desc: String): Notification {
        this.createChannel(false)
        val builder = NotificationCompat.Builder(this.context, this.channelId)
        builder.setContentTitle(title)
        builder.setContentText(desc)
        builder.setOngoing(true)
        builder.setContentIntent(buildPendingIntent())
        builder.setSmallIcon(2131231235)
        return builder.build()
    }

    fun showDefaultNotification() {
        val title: String = this.context.getString(2131820928)
        val desc: String = this.context.getString(2131821125)
        this.showNotification(title, desc)
    }

    /**
     * Builds from title and desc only when no notification is stored yet. Otherwise the existing
     * one, such as a weather notification, is re-posted unchanged through updateForeground.
     */
    @SuppressLint("WrongConstant")
    fun showNotification(title: String, desc: String) {
        if (this.notification == null) {
            this.notification = this.buildFallbackNotification(title, desc)
        }

        this.updateForeground(false)
    }

    /**
     * When the ongoing notification is enabled, the arguments are ignored and WeatherCache is used
     * instead, with the default text if no address is cached. When it is disabled, a task is
     * posted with the given arguments, style 3, no summary text and no phone-call check.
     */
    fun showCachedNotification(address: Address, weatherEntity: WeatherEntity?) {
        if (channelLazy.value.isOngoingNotificationEnabled()) {
            Log.d("NotificationWrapper", "showOngoingNotificationWithCache: ")
            val cachedAddress = WeatherCache.address
            if (cachedAddress != null) {
                this.showOngoingNotification(cachedAddress, WeatherCache.weatherEntity)
            } else {
                this.showDefaultNotification()
            }
        } else {
            val service = this.context as? BaseService
            if (service != null) {
                val task: Runnable = WeatherNotificationTask(weatherEntity, this, address, 3, null, false)
                service.mServiceHandler.post(task)
            }
        }
    }

    /**
     * Runs only for a BaseService context. If the stored notification is null or startForeground
     * throws, a fallback with fixed strings is tried, and a second failure is only logged.
     */
    fun updateForeground(isPhoneCall: Boolean) {
        if (this.context is BaseService) {
            this.createChannel(isPhoneCall)
            val okStart: Boolean = startForegroundSafely(this, this.notification)
            if (!okStart) {
                val desc: String = this.context.getString(2131821125)
                val fallback: Notification = this.buildFallbackNotification(this.context.getString(2131820928), desc)
                val fbOk: Boolean = startForegroundSafely(this, fallback)
                if (!fbOk) {
                    Log.e("NotificationWrapper", "Failed to start foreground with fallback notification")
                }
            }
        }

    }

    /**
     * When enabled, this follows the same path as the enabled branch of showCachedNotification.
     * When disabled: with weather and address both cached it goes through showCachedNotification,
     * which posts a style-3 task; with weather cached but no address nothing happens; with no
     * weather the default text is shown.
     */
    fun refreshNotification() {
        val enabled = channelLazy.value.isOngoingNotificationEnabled()
        if (enabled) {
            Log.d("NotificationWrapper", "showOngoingNotificationWithCache: ")
            val cachedAddress = WeatherCache.address
            if (cachedAddress != null) {
                this.showOngoingNotification(cachedAddress, WeatherCache.weatherEntity)
            } else {
                this.showDefaultNotification()
            }
        } else {
            if (WeatherCache.weatherEntity != null) {
                val holderAddress = WeatherCache.address
                if (holderAddress != null) {
                    this.showCachedNotification(holderAddress, WeatherCache.weatherEntity)
                }
            } else {
                this.showDefaultNotification()
            }
        }

    }

    /**
     * Reads pref_notification_style (default 1) and posts a task with the phone-call check on. The
     * current time in milliseconds is passed as summary text, and the task uses it as the wearable
     * dismissal id.
     */
    open fun showOngoingNotification(address: Address, weatherEntity: WeatherEntity?) {
        Log.d("NotificationWrapper", "showOngoingNotification: " + address.addressName)
        val time: String = System.currentTimeMillis().toString()
        // Creates the AppPreferences singleton lazily so the !! read below has an instance.
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }

        val appPreferences: AppPreferences = AppPreferences.instance!!
        val style = appPreferences.getPreferencesHelper(this.context).sharedPreferences.getInt("pref_notification_style", 1)
        val service = this.context as? BaseService
        if (service != null) {
            val weatherTask: Runnable = WeatherNotificationTask(
                weatherEntity, this, address, style, time, true)
            // post only queues the task on the service handler, so notificationStyle below still
            // holds the previous run's style, not style.
            service.mServiceHandler.post(weatherTask)
        }

        if (this.notificationStyle != 3) {
            val wearNotification = WearWeatherNotifications.createWeatherNotification(
                this.context,
                address,
                weatherEntity?.dataDay,
                null,
                weatherEntity,
                WearNotificationType.ONGOING,
                null
            )
            val title = wearNotification.first as String
            val message = wearNotification.second as String
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }

            val wearPreferences: AppPreferences = AppPreferences.instance!!
        }

    }

    companion object {
        @JvmStatic
        fun startForegroundSafely(wrapper: OngoingNotificationWrapper, notification: Notification?): Boolean {
            if (notification == null) {
                return false
            } else {
                return try {
                    val service: Service = wrapper.context
                    if (Build.VERSION.SDK_INT >= 29 && service is WeatherService) {
                        val weatherService: WeatherService = service as WeatherService
                        weatherService.startForeground(wrapper.notificationId, notification, weatherService.foregroundType)
                    } else {
                        service.startForeground(wrapper.notificationId, notification)
                    }

                    wrapper.notification = notification
                    true
                } catch (e: Throwable) {
                    AppLogger.logException(e)
                    false
                }
            }
        }
    }
}
