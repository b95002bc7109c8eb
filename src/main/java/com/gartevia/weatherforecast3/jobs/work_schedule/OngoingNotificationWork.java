/*
 * Keeps OnGoingNotificationService running through a WorkManager job that repeats every 15 minutes
 * while the ongoing notification setting is on. scheduleWork cancels the unique job and, when the
 * setting is enabled, enqueues a replacement. Each doWork run starts the service if it is not
 * already running, or cancels the job once the setting has been turned off.
 */
package com.gartevia.weatherforecast3.jobs.work_schedule;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.gartevia.weatherforecast3.services.OnGoingNotificationService;

import java.util.concurrent.TimeUnit;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import settings.AppSettings;
import app.toasts.AppLogger;
import utils.CommonUtils;

public class OngoingNotificationWork extends Worker {
    private static final String WORK_NAME = "OngoingNotificationWork";

    public OngoingNotificationWork(@NonNull Context context, @NonNull WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    public static void cancelWork(Context context) {
        try {
            WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME);
        } catch (Exception e) {
            // Exceptions from WorkManager are logged and not rethrown.
            AppLogger.error(e);
        }
    }

    /**
     * Cancelling first means a disabled setting leaves no job, and REPLACE keeps at most one job
     * under WORK_NAME.
     */
    public static void scheduleWork(Context context) {
        cancelWork(context);
        if (AppSettings.getInstance().isOngoingNotificationEnabled()) {
            try {
                PeriodicWorkRequest notificationWork =
                        new PeriodicWorkRequest.Builder(
                                OngoingNotificationWork.class,
                                15, TimeUnit.MINUTES)
                                .build();
                WorkManager
                        .getInstance(context)
                        .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.REPLACE, notificationWork);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        }
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        AppLogger.debug(WORK_NAME);
        Context context = getApplicationContext();
        if (AppSettings.getInstance().isOngoingNotificationEnabled()) {
            // The service is started only when it is not already running, so repeated runs do not
            // restart it.
            if (!CommonUtils.isServiceRunning(context, OnGoingNotificationService.class)) {
                OnGoingNotificationService.start(context);
            }
        } else {
            cancelWork(context);
        }

        return ListenableWorker.Result.success();
    }
}
