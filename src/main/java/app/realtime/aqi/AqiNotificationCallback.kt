/*
 * Listener for one AQI request made by the realtime notification worker. On success it unregisters
 * itself, shows an air quality notification, stores today's date under a per-location key and
 * saves a new random minute offset. On error it only unregisters. Both paths resume the waiting
 * coroutine, guarded by isActive so a cancelled or already resumed continuation is left alone.
 */
package app.realtime.aqi

import android.annotation.SuppressLint
import android.util.Log
import app.toasts.AppLogger
import app.toasts.PrefsHelper
import com.obralix.weather.helper.realtimenotification.RealtimeNotificationWorker
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity
import com.weather.airquality.AirQualityModules
import com.weather.airquality.GetAQIDataListener
import com.weather.airquality.models.aqi.AqiAllData
import kotlinx.coroutines.CancellableContinuation
import org.joda.time.format.DateTimeFormat
import java.util.Locale
import java.util.Random
import kotlin.coroutines.resume

class AqiNotificationCallback(
    private val address: Address,
    private val continuation: CancellableContinuation<Unit>,
    private val worker: RealtimeNotificationWorker,
    private val weatherEntity: WeatherEntity
) : GetAQIDataListener {

    @SuppressLint("LogNotTimber")
    override fun onGetLocationSuccess(aqiAllData: AqiAllData?) {
        AirQualityModules.getInstance().removeCallback(address.latitude, address.longitude, this)
        // aqiAllData may be null. The value is only logged, and the notification is shown even
        // when it is null.
        val aqiValue = aqiAllData?.aqiDetail?.aqi
        Log.i("RealtimeNotification", "Show AQI notification, AQI = $aqiValue")
        RealtimeNotifier.showNotification(
            worker.applicationContext, RealtimeMessage(
                NotificationType.AIR_QUALITY,
                address,
                weatherEntity,
                "",
                -1
            )
        )
        // The key embeds the location id; for example, id 12 gives
        // FLAG_SHOW_REALTIME_AIR_QUALITY_NOTIFICATION_12. The value is the current date as
        // dd/MM/yyyy.
        val locationId: Long = address.id
        PrefsHelper.putString(
            worker.applicationContext,
            "FLAG_SHOW_REALTIME_AIR_QUALITY_NOTIFICATION_$locationId",
            DateTimeFormat.forPattern("dd/MM/yyyy").apply {
                withLocale(Locale.ENGLISH)
            }.print(System.currentTimeMillis())
        )

        // nextInt(48) gives 0 to 47, so the offset is a multiple of 5 from 0 to 235; a draw of 47
        // gives 235.
        val randomMinutes = Random().nextInt(48) * 5
        PrefsHelper.putInt(
            worker.applicationContext,
            "RANDOM_MINUTES",
            randomMinutes
        )
        AppLogger.info("randomMinutes: $randomMinutes")

        if (continuation.isActive) {
            continuation.resume(Unit)
        }
    }

    override fun onGetLocationError(throwable: Throwable?) {
        // The error path skips the notification and preferences entirely and only unregisters and
        // resumes.
        AirQualityModules.getInstance().removeCallback(address.latitude, address.longitude, this)
        if (continuation.isActive) {
            continuation.resume(Unit)
        }
    }

}
