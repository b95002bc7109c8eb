/*
 * Keeps an hourly background job that sends FCM-related data through AlertDialogHelper.sendFcmData
 * while a setting allows it. scheduleSend either replaces the unique periodic job or cancels it,
 * depending on that setting, and each doWork run performs one send.
 */
package com.gartevia.weatherforecast3.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import app.clicks.WeatherUtils;
import o9.AlertDialogHelper;
import r9.AppSettings;
import app.toasts.AppLogger;

import java.util.concurrent.TimeUnit;

public class FreqSendFcmInfoWork extends Worker {
    public FreqSendFcmInfoWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void scheduleSend(Context context) {
        // When the setting is off the job is cancelled instead, so turning it off also stops runs
        // queued earlier.
        if (AppSettings.isFcmSendEnabled(context)) {
            try {
                // Scheduling is skipped only when there is no network and mobile data is also
                // restricted; either condition alone still schedules.
                if (!WeatherUtils.isNetworkAvailable(context) && WeatherUtils.isMobileDataRestricted(context)) {
                    return;
                }
                Constraints constraints = new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build();

                PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(FreqSendFcmInfoWork.class,
                        1, TimeUnit.HOURS)
                        .setConstraints(constraints)
                        .build();
                // REPLACE makes each call restart the hourly schedule under the same unique name
                // rather than add a second job.
                WorkManager.getInstance(context).enqueueUniquePeriodicWork("frequency_send_fcm_data_to_server", ExistingPeriodicWorkPolicy.REPLACE, request);
            } catch (Exception ignored) {
            }
        } else cancelSchedule(context);
    }

    public static void cancelSchedule(Context context) {
        try {
            WorkManager.getInstance(context).cancelUniqueWork("frequency_send_fcm_data_to_server");
        } catch (Exception ignored) {
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        AppLogger.logDebug("FreqSendFcmInfoWork - doWork");
        AlertDialogHelper.sendFcmData(getApplicationContext());
        // Success is returned whatever sendFcmData did, so WorkManager never retries a run.
        return Result.success();
    }
}
