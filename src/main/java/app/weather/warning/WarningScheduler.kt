/*
 * Enqueues the bad-weather-warning worker through WorkManager in three ways: a one-time run for
 * given addresses, a one-time run that leaves queued work alone, and a repeating schedule. Both
 * one-time paths share the unique name "bad_weather_warning_notification_worker", so their policy
 * decides whether pending work is replaced or kept. The repeating schedule uses its own name.
 */
package app.weather.warning

import android.content.Context
import android.util.Log
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.obralix.weather.helper.weatherwarning.BadWeatherWarningNotificationWorker
import com.obralix.weathersdk.models.Address
import app.news.RemoteConfigManager
import app.toasts.AppLogger
import java.util.Collections
import java.util.UUID
import java.util.concurrent.TimeUnit

object WarningScheduler {

    @JvmStatic
    fun enqueueWarningWork(context: Context, request: WarningRequest, existingWorkPolicy: ExistingWorkPolicy) {
        try {
            var resolved = request
            // A request without a token gets a fresh one
            if (resolved.requestToken.isNullOrBlank()) {
                val token = UUID.randomUUID().toString()
                resolved = WarningRequest(resolved.rescheduleOnComplete, resolved.targetAddressIds, token)
            }

            val work = OneTimeWorkRequest.Builder(BadWeatherWarningNotificationWorker::class.java)
                .setInputData(resolved.toInputData())
                .addTag("bad_weather_warning_notification_worker")
                .build()

            WorkManager.getInstance(context)
                .enqueueUniqueWork("bad_weather_warning_notification_worker", existingWorkPolicy, Collections.singletonList(work))
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }

    @JvmStatic
    fun scheduleForAddresses(context: Context, isContinuousMode: Boolean, addresses: ArrayList<Address>?) {
        // REPLACE drops any pending one-time run in favour of this address list.
        val policy = ExistingWorkPolicy.REPLACE
        val appContext = context.applicationContext ?: return
        // Addresses with null ids are skipped; a null list leaves the target-ids key out of the
        // input data.
        val addrIds = addresses?.mapNotNull { it.id }?.toLongArray()
        val request = WarningRequest(isContinuousMode, addrIds)
        enqueueWarningWork(appContext, request, policy)
    }

    /**
     * Keeps a check running every weather-warning cache period (30 minutes by default, at least
     * 15) under "bad_weather_warning_scheduler_work"; KEEP leaves a schedule already there
     * untouched. Turning warnings off cancels it by that name.
     */
    @JvmStatic
    fun schedulePeriodic(context: Context?) {
        val appContext = context?.applicationContext ?: return
        try {
            // The floor matches WorkManager's minimum repeat interval for periodic work.
            val periodMillis = maxOf(RemoteConfigManager.getInstance().cacheTimeOfFunctions.weatherWarningByMillis(), TimeUnit.MINUTES.toMillis(15))
            val work = PeriodicWorkRequest.Builder(BadWeatherWarningNotificationWorker::class.java, periodMillis, TimeUnit.MILLISECONDS)
                .setInputData(WarningRequest(true).toInputData())
                .addTag("bad_weather_warning_notification_worker")
                .build()
            WorkManager.getInstance(appContext)
                .enqueueUniquePeriodicWork("bad_weather_warning_scheduler_work", ExistingPeriodicWorkPolicy.KEEP, work)
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }

    @JvmStatic
    fun startPeriodicNow(context: Context?) {
        // Despite the name, this enqueues a single one-time run. KEEP makes it a no-op while
        // another run under the same unique name is still pending or running.
        val policy = ExistingWorkPolicy.KEEP
        val appContext = context?.applicationContext ?: return
        Log.d("WeatherWarning", "startPeriodicNow")
        val request = WarningRequest(true)
        enqueueWarningWork(appContext, request, policy)
    }
}
