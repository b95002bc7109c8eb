/*
 * Schedules a daily notification at one of three slot hours, 8, 12 or 18, picked from the clock.
 * scheduleWork swaps the unique job for a one-time request when the slot is under 15 minutes away,
 * and for a 15-minute periodic request otherwise. Each doWork run recomputes the slot and enqueues
 * DailyNotificationService at the exact slot minute unless a stored date-and-hour flag matches. It
 * reschedules when needed and cancels the job once the setting is off.
 */
package com.gartevia.weatherforecast3.jobs.work_schedule;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.blankj.utilcode.util.LogUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.gartevia.weatherforecast3.services.DailyNotificationService;

import java.util.concurrent.TimeUnit;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import org.joda.time.DateTime;

import settings.AppSettings;
import app.toasts.AppLogger;
import utils.CommonUtils;
import app.toasts.PrefsHelper;

public class DailyNotificationScheduleWork extends Worker {
    private Context context;
    /**
     * Shared by the one-time and periodic requests, so cancelWork clears whichever is queued.
     */
    public static final String WORK_NAME = "DailyNotificationScheduleWork";

    public DailyNotificationScheduleWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    /**
     * Exceptions from WorkManager are logged, not rethrown.
     */
    public static void cancelWork(Context context) {
        try {
            WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME);
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /**
     * Rounds up to the next hour once past minute 1, then maps hours 9 to 12 to 12, hours 13 to 18
     * to 18, and the rest to 8. Traced: 11:50 becomes 12 and returns 12; 12:30 becomes 13 and
     * returns 18; 18:30 becomes 19 and returns 8, meaning tomorrow morning.
     */
    public static int getNotificationHour() {
        // đối với notification hàng ngày:
        // 0h -> 7h : hôm nay lúc 8h sáng
        // 8h -> 11h: hôm nay lúc 12h trưa
        // 12h -> 18h: hôm nay lúc 18h chiều
        // 18h -> 23h: ngày mai lúc 8h sáng
        int currentHour = DateTime.now().getHourOfDay();

        // Nếu đã qua phút thứ 1 của giờ thì tính là giờ kế tiếp
        currentHour = DateTime.now().getMinuteOfHour() > 1 ? currentHour + 1 : currentHour;

        if (currentHour > 8 && currentHour <= 12) {
            return 12;
        } else if (currentHour > 12 && currentHour <= 18) {
            return 18;
        } else {
            return 8;
        }
    }

    /**
     * Cancelling first leaves no job behind when the setting is off.
     */
    public static void scheduleWork(Context context) {
        cancelWork(context);
        if (AppSettings.getInstance().isDailyNotificationEnabled()) {
            int currentHour = DateTime.now().getHourOfDay();
            int currentMinute = DateTime.now().getMinuteOfHour();
            // Times are in minutes since midnight; difTime turns negative once the slot is
            // tomorrow's 8, e.g. at 18:30 it is 480 minus 1110, which is -630.
            int currentTime = currentHour * 60 + currentMinute;
            int scheduleTimes = getNotificationHour() * 60;
            int difTime = scheduleTimes - currentTime;
            try {
                //trường hợp chưa tới giờ có khoảng cách đặt thời gian so với giờ schedule cần lên lịch nhỏ hơn 15 phút
                // thì sẽ lên 1 lịch khác
                if (currentTime <= scheduleTimes && Math.abs(difTime) < 15 && difTime != 0) {
                    // Only a difTime of 1 to 14 gets here, e.g. 11:50 gives 720 minus 710, a
                    // 10-minute delay; the tag lets doWork spot this run and reschedule.
                    OneTimeWorkRequest notificationWork =
                            new OneTimeWorkRequest.Builder(DailyNotificationScheduleWork.class)
                                    .setInitialDelay(Math.abs(difTime), TimeUnit.MINUTES)
                                    .addTag(WORK_NAME + "_OneTime")
                                    .build();
                    WorkManager
                            .getInstance(context)
                            .enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, notificationWork);
                    String message = WORK_NAME
                            + "OneTimeWorkRequest"
                            + " - " + "delay minutes: "
                            + Math.abs(difTime)
                            + "\n" + "difTime: "
                            + difTime
                            + "\n" + "currentTime: "
                            + currentHour
                            + ":" + currentMinute
                            + "\n" + "scheduleTimes: "
                            + (scheduleTimes / 60);
                    LogUtils.d(message);
                } else {
                    // All other cases poll every 15 minutes, starting at once, until a run falls
                    // within 15 minutes before the slot.
                    PeriodicWorkRequest notificationWork =
                            new PeriodicWorkRequest.Builder(
                                    DailyNotificationScheduleWork.class,
                                    15, TimeUnit.MINUTES)
                                    .setInitialDelay(60, TimeUnit.MILLISECONDS)
                                    .build();
                    WorkManager
                            .getInstance(context)
                            .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.REPLACE, notificationWork);
                    String message = WORK_NAME
                            + " - " + "PeriodicWorkRequest"
                            + "\n" + "difTime: "
                            + difTime
                            + "\n" + "currentTime: "
                            + currentHour
                            + ":" + currentMinute
                            + "\n" + "scheduleTimes: "
                            + (scheduleTimes / 60);
                    LogUtils.d(message);
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        }
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        AppLogger.debug(WORK_NAME);
        if (context == null) {
            context = getApplicationContext();
        }
        if (AppSettings.getInstance().isDailyNotificationEnabled()) {
            int currentHour = DateTime.now().getHourOfDay();
            int currentMinute = DateTime.now().getMinuteOfHour();
            int currentTime = currentHour * 60 + currentMinute;
            int scheduleTimes = getNotificationHour() * 60;
            int difTime = scheduleTimes - currentTime;
            // Only a run on the slot minute itself sends: at 12:00 difTime is 0, but at 12:01 it
            // is -1.
            if (difTime == 0) {
                // Date plus hour names one slot; when the stored preference already equals it, the
                // service is not enqueued again.
                String dateTimeFlag = CommonUtils.formatTime(System.currentTimeMillis(), "dd/MM/yyyy") + " " + currentHour;
                Intent intent = new Intent();
                intent.putExtra("HOUR_OF_DAY", scheduleTimes / 60);
                if (!PrefsHelper.getString(context, "com.meteo.weather.forecast.radar.v2.DAILY_NOTIFICATION_FLAG", "").equals(dateTimeFlag)) {
                    AppLogger.debug("DailyNotificationService.enqueueWork");
                    DailyNotificationService.enqueueWork(context, intent);
                }
                // Rescheduling after the slot moves polling on toward the next slot.
                scheduleWork(context);
            } else if ((Math.abs(difTime) < 15 && currentTime < scheduleTimes) || getTags().contains(WORK_NAME + "_OneTime")) {
                // Reschedules within 15 minutes before the slot, or after the one-time run, which
                // switches the request type; other periodic runs leave the job unchanged.
                scheduleWork(context);
            }
        } else {
            cancelWork(context);
        }
        // Every path returns success, so WorkManager does not retry.
        return ListenableWorker.Result.success();
    }
}
