/*
 * Refreshes saved address data in the background, then updates widgets and, if enabled, the
 * ongoing notification. doWork checks connectivity, WeatherUtils.shouldUpdate and location
 * permission, posts fetchUpdate to the main looper and waits on the updating flag. The
 * AddressRefresher callbacks or a startup failure clear that flag.
 */
package com.gartevia.weatherforecast3.worker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.Worker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import cb.ClientProvider;
import app.clicks.WeatherUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.gartevia.weatherforecast3.services.OnGoingNotificationService;

import o9.ApiConfig;
import ob.AddressRefresher;
import ob.RefreshCallback;
import r9.AppSettings;
import app.toasts.AppLogger;
import tb.NetworkUtils;

public class UpdateDataWorker extends Worker {
    private Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written from the main thread by the callbacks and read by the waiting loop in doWork, hence
     * volatile.
     */
    private volatile boolean updating = false;

    public UpdateDataWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context.getApplicationContext();
    }

    /**
     * Widget and notification refresh run before the flag is cleared, so doWork returns only after
     * them.
     */
    private void finishUpdate() {
        AppLogger.log("");
        WeatherUtils.updateWidgets(context);
        if (new AppSettings(context).isOngoingNotificationEnabled()) {
            OnGoingNotificationService.start(context);
        }
        updating = false;
    }

    private void fetchUpdate() {
        try {
            AddressRefresher addressRefresher = new AddressRefresher(ClientProvider.getClient(context), ApiConfig.getInstance().getApiKey(), new RefreshCallback() {
                @Override
                public void onSuccess(long requestTime) {
                    finishUpdate();
                }

                @Override
                public void onError(Exception ex) {
                    AppLogger.logError(ex);
                    updating = false;
                }
            });
            addressRefresher.start(context.getApplicationContext());
        } catch (Exception ex) {
            AppLogger.logError(ex);
            // Clearing the flag here, as in onError, ends the wait in doWork when the refresher
            // cannot even start.
            updating = false;
        }
    }

    /**
     * Queues one refresh run that only starts on a connected network; failures go to Crashlytics
     * and the returned future is not awaited.
     */
    public static void enqueue(Context context) {
        try {
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();

            OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(UpdateDataWorker.class)
                    .setConstraints(constraints)
                    .build();

            Operation operation = WorkManager.getInstance(context).enqueue(workRequest);
            operation.getResult();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @NonNull
    @Override
    public Worker.Result doWork() {
        AppLogger.log("UpdateDataWorker - doWork");
        context = getApplicationContext();
        if (NetworkUtils.isOnline(context) && WeatherUtils.shouldUpdate(context)) {
            if (WeatherUtils.hasLocationPermission(context)) {
                // Set before posting, so the loop below cannot see false before fetchUpdate has
                // run.
                updating = true;

                mainHandler.post(() -> {
                    fetchUpdate();
                });
            } else {
                updating = false;
            }
        }
        // When any check failed the flag is still false and this falls straight through to
        // success.
        while (updating) {
        }
        return Result.success();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        AppLogger.log("UpdateDataWorker - onStopped");
    }
}
