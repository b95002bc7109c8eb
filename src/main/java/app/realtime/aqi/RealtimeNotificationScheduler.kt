/*
 * Turns realtime notification requests into WorkManager jobs for RealtimeNotificationWorker. Every
 * entry point first passes through getAllowedContext, so nothing is enqueued unless the user
 * setting is on and notification permission is granted. start packs the optional type and address
 * ids into a RealtimeRequest and enqueues it as unique one-time work that replaces any unfinished
 * run. schedulePeriodic keeps a separate 15-minute periodic job under its own unique name.
 */
package app.realtime.aqi

import app.clicks.PermissionHelper

import android.content.Context
import android.util.Log

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder

import com.obralix.weather.helper.realtimenotification.RealtimeNotificationWorker
import com.obralix.weathersdk.models.Address

import app.prefs.AppPreferences
import app.toasts.AppLogger

import androidx.work.WorkManager

import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Lên lịch cho WorkManager cho thông báo realtime
 * Worker: RealtimeNotificationWorker
 */
class RealtimeNotificationScheduler {

    fun scheduleForAddresses(context: Context?, addressIds: ArrayList<Address>) {
        // An empty list returns before the permission check and enqueues nothing.
        if (addressIds.isEmpty()) {
            return
        }
        start(
            context = context,
            targetListAddress = addressIds
        )
    }

    companion object {
        val instance by lazy { RealtimeNotificationScheduler() }

        fun start(
            context: Context?,
            type: NotificationType? = null,
            targetListAddress: java.util.ArrayList<Address>? = null,
        ) {
            getAllowedContext(context)?.let { currentContext ->
                val addressIds: LongArray? = targetListAddress?.mapNotNull { it.id }?.toLongArray()
                // Addresses become a LongArray of their ids, and a null list leaves
                // targetAddressIds null, so toWorkData omits that key.
                val workDataRequest = RealtimeRequest(
                    typeName = type?.name,
                    targetAddressIds = addressIds
                )
                Log.d(
                    "RealtimeNotification",
                    "start, onPhoneUnlocked = false, rescheduleOnComplete = true, type = $type, targetListAddress = ${targetListAddress?.size}"
                )
                // REPLACE cancels and replaces any unfinished run under the same unique name, so
                // only the latest request is kept.
                enqueueWorker(
                    currentContext,
                    workDataRequest,
                    ExistingWorkPolicy.REPLACE
                )
            }
        }

        fun enqueueWorker(
            context: Context,
            realtimeRequest: RealtimeRequest,
            policy: ExistingWorkPolicy
        ) {
            try {
                val workRequest = OneTimeWorkRequestBuilder<RealtimeNotificationWorker>()
                    .setInputData(realtimeRequest.toWorkData())
                    .addTag("realtime_notification_worker")
                    .build()

                // The one-time job and the periodic job use different unique names, so enqueueing
                // one never replaces the other.
                WorkManager.getInstance(context).enqueueUniqueWork("realtime_notification_worker", policy, listOf(workRequest))
            } catch (e: Exception) {
                // Failures are only logged, and callers get no signal that nothing was scheduled.
                AppLogger.error(e)
            }
        }

        /**
         * Keeps a check running every 15 minutes, the shortest period WorkManager allows, under
         * "realtime_notification_scheduler_work"; KEEP leaves a schedule already there untouched.
         * The realtime switch cancels it by that name.
         */
        fun schedulePeriodic(context: Context?) {
            val currentContext = getAllowedContext(context) ?: return
            try {
                val workRequest = PeriodicWorkRequestBuilder<RealtimeNotificationWorker>(15, TimeUnit.MINUTES)
                    .setInputData(RealtimeRequest().toWorkData())
                    .addTag("realtime_notification_worker")
                    .build()
                WorkManager.getInstance(currentContext)
                    .enqueueUniquePeriodicWork("realtime_notification_scheduler_work", ExistingPeriodicWorkPolicy.KEEP, workRequest)
            } catch (e: Exception) {
                AppLogger.error(e)
            }
        }

        fun getAllowedContext(context: Context?): Context? {
            // The application context is returned, so the caller holds no activity reference; a
            // null context yields null.
            val safeContext = context?.applicationContext ?: return null
            // AppPreferences.instance must be set before this runs, or the !! throws.
            val prefs = AppPreferences.instance!!.getPreferencesHelper(safeContext)
            val isEnabled = prefs.isRealtimeNotificationEnabled()
            val hasPermission = PermissionHelper.hasNotificationPermission(safeContext)
            // Both the in-app switch and the system notification permission are required, and if
            // either is missing the caller silently skips scheduling.
            return if (isEnabled && hasPermission) {
                safeContext
            } else {
                null
            }
        }
    }
}
