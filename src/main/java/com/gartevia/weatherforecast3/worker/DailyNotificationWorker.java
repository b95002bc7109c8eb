/*
 * Posts a once-a-day current-weather notification for the first saved address when a scheduled
 * hour slot arrives. enqueue stores the target hour in a one-time WorkManager request. doWork
 * opens a DataManager, compares that hour with the current time and calls checkAndNotify, which
 * fetches fresh weather through WeatherFetcher. The fetch callback reads the stored weather back
 * from the repository into the address and weatherEntity fields, and showNotification turns them
 * into the notification. doWork holds its background thread until the callback or a skip branch
 * clears the working flag, and onStopped releases the DataManager.
 */
package com.gartevia.weatherforecast3.worker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.Worker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.gartevia.weatherforecast3.ui.home.main.MainActivity;
import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.models.weather.Currently;
import com.obralix.weathersdk.models.weather.WeatherEntity;

import app.clicks.WeatherUtils;
import lb.DataManager;
import o9.ApiConfig;
import qb.RequestCallback;
import r9.AppSettings;
import rb.WeatherFetcher;
import app.toasts.AppLogger;
import tb.CommonUtils;
import app.toasts.PrefsHelper;

/**
 * A [Worker] class to create notification from Daily Weather
 */

public class DailyNotificationWorker extends Worker {
    /**
     * Input-data key shared by enqueue, which writes the requested hour, and doWork, which reads
     * it back with a default of 6.
     */
    private static final String INPUTS_KEY = "HOUR_OF_DAY";
    /**
     * Set from the repository's first address before the fetch and again in the success callback;
     * showNotification takes the notification title from it.
     */
    private Address address;
    /**
     * Weather of that address, read in the success callback just before showNotification; while it
     * is null no notification is posted.
     */
    private WeatherEntity weatherEntity;
    /**
     * Created and initialised afresh in each doWork call, and released in onStopped if it was ever
     * created.
     */
    private DataManager dataManager;
    // Polled by doWork() while the callback runs on another thread
    private volatile boolean working = true;

    private final Data inputData;

    private Context context;

    public DailyNotificationWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        inputData = params.getInputData();
        this.context = getApplicationContext();
    }

    /**
     * Registers the daily channel on API 26 and later if it does not exist yet; below 26 no
     * channel is needed, so the method does nothing there. The builder only gets the channel id
     * when the channel is created in this call, and a null builder or missing NotificationManager
     * just skips that step.
     */
    public static void createChannel(Context context, NotificationCompat.Builder builder) {
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ID = "Weather Daily Notification Channel_ID";
            if (NotificationManagerCompat.from(context).getNotificationChannel(CHANNEL_ID) == null) {
                NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                String name = "Weather Daily Notification Channel_Name";
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);

                if (builder != null) {
                    builder.setChannelId(CHANNEL_ID);
                }

                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }
        }
    }

    /**
     * Schedules a single run with the hour in its input and no constraints. A null context returns
     * silently, and any exception is logged and reported to Crashlytics.
     */
    public static void enqueue(Context context, int hourOfDay) {
        if (context == null) return;
        try {
            AppLogger.log("DailyNotificationWorker - enqueue notify for hour " + hourOfDay);
            Data data = new Data.Builder().putInt(INPUTS_KEY, hourOfDay).build();

            Constraints constraints = new Constraints.Builder().build();

            OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(DailyNotificationWorker.class)
                    .setInputData(data)
                    .setConstraints(constraints)
                    .build();

            Operation operation = WorkManager.getInstance(context).enqueue(workRequest);
            // getResult only returns the operation's future; nothing waits on it here.
            operation.getResult();
        } catch (Exception e) {
            AppLogger.logError(e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Notifies only when the slot hour equals the current hour, within minutes 0 to 5, and the
     * stored flag differs from hashValue. For hour 7, a run at 07:03 passes, while 07:06 or 08:00
     * falls to the else branch.
     */
    private void checkAndNotify(int hour, int currentHour, int currentMin, String hashValue) {
        if (hour == currentHour && currentMin <= 5
                && !PrefsHelper.getString(context, "com.meteo.weather.forecast.radar.v2.DAILY_NOTIFICATION_FLAG", "").equals(hashValue)) {
            // The flag is written before the fetch, so a second run in the same window is skipped
            // even if this fetch later fails.
            PrefsHelper.putString(context, "com.meteo.weather.forecast.radar.v2.DAILY_NOTIFICATION_FLAG", hashValue);

            working = true;

            // With no saved addresses there is nothing to fetch, so the flag is cleared to let
            // doWork return.
            if (!CommonUtils.isEmpty(dataManager.getRepository().getAddresses())) {
                address = dataManager.getRepository().getAddresses().get(0);

                WeatherFetcher weatherFetcher = new WeatherFetcher(context, ApiConfig.getInstance().getApiKey(), new RequestCallback() {
                    @Override
                    public void onSuccess(String weatherEntityJson, long requestTime) {
                        try {
                            // Re-read from the repository so the weather saved by the fetch is
                            // used, not the address object taken before it.
                            address = dataManager.getRepository().getAddresses().get(0);
                            weatherEntity = address.getWeatherEntity();
                            showNotification();
                        } catch (Exception e) {
                            AppLogger.logError(e);
                        }
                        // Cleared after showNotification, also when it threw, so doWork stops
                        // waiting only once the notification step is over.
                        working = false;
                    }

                    @Override
                    public void onFailure(String strResponse, long requestTime) {
                        working = false;
                    }

                });
                weatherFetcher.fetch(address.getLatitude(), address.getLongitude(), address.getId());
            } else {
                working = false;
            }
        } else {
            working = false;
        }
    }

    /**
     * Show notification with current weather info
     */
    private void showNotification() {
        try {
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            if (weatherEntity != null) {
                Currently currentWeather = weatherEntity.getCurrently();
                // Default text is the rounded WeatherUtils.toCelsius value plus the translated
                // summary, e.g. 21.6 rounds to 22°C (summary). The Fahrenheit setting replaces it
                // with the rounded raw temperature.
                String topText = (Math.round(WeatherUtils.toCelsius(currentWeather.getTemperature())))
                        + "°C (" + WeatherUtils.translateSummary(currentWeather.getSummary(), context) + ")";
                if (new AppSettings(context).isFahrenheit()) {
                    topText = (Math.round(currentWeather.getTemperature()))
                            + "°F (" + WeatherUtils.translateSummary(currentWeather.getSummary(), context) + ")";
                }

                int iconRes = WeatherUtils.getWeatherIconRes(currentWeather.getIcon(), currentWeather.getSummary());

                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (mNotificationManager == null) return;

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "Weather Daily Notification Channel_ID")
                        .setContentIntent(PendingIntent.getActivity(context, 0, mainIntent, WeatherUtils.getPendingIntentFlags(PendingIntent.FLAG_CANCEL_CURRENT)))
                        .setContentTitle(address.getAddressName())
                        .setContentText(topText)
                        .setPriority(NotificationCompat.PRIORITY_LOW)
                        .setSmallIcon(iconRes)
                        .setAutoCancel(true);
                mBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE);

                Notification notification = mBuilder.build();
                notification.flags = Notification.FLAG_AUTO_CANCEL;

                // A fixed id, so each new daily notification replaces one still shown instead of
                // stacking.
                int requestID = 1100;
                // Makes sure the channel the builder names exists before notify posts to it.
                createChannel(context, mBuilder);

                mNotificationManager.notify(requestID, notification);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        AppLogger.log("DailyNotificationWorker - doWork");
        if (inputData != null) {
            context = getApplicationContext();
            dataManager = new DataManager();
            dataManager.init(context, "com.meteo.weather.forecast.radar.v2");

            // Falls back to hour 6 when the key is absent.
            int hour = inputData.getInt(INPUTS_KEY, 6);
            int currentHour = Integer.parseInt(CommonUtils.formatDate(System.currentTimeMillis(), "HH"));
            int currentMin = Integer.parseInt(CommonUtils.formatDate(System.currentTimeMillis(), "mm"));

            // The day in dd/MM/yyyy form, a space and the slot hour. It differs per day and per
            // slot, so each slot notifies at most once a day.
            String hashValue = CommonUtils.formatDate(System.currentTimeMillis(), "dd/MM/yyyy") + " " + hour;
            checkAndNotify(hour, currentHour, currentMin, hashValue);

            AppLogger.log("\nDailyNotification for hour:" + hour);

            // Blocks the worker thread until checkAndNotify or the fetch callback sets working to
            // false; only then is success reported.
            while (working) {

            }
            return Result.success();
        } else {
            return Result.failure();
        }
    }

    @Override
    public void onStopped() {
        super.onStopped();
        AppLogger.log("\nDailyNotificationWorker onStopped");
        // dataManager is still null when doWork never got past the input check.
        if (dataManager != null) {
            dataManager.release(context);
        }
    }
}
