/*
 * Responds to each broadcast it receives by asking TimeChangeScheduler to reschedule, but only
 * when daily notifications are enabled in AppSettings; otherwise the broadcast is ignored.
 */
package com.gartevia.weatherforecast3.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import scheduler.TimeChangeScheduler;

import settings.AppSettings;

public class TimeChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppSettings.getInstance().isDailyNotificationEnabled()) {
            TimeChangeScheduler.reschedule(context);
        }
    }
}
