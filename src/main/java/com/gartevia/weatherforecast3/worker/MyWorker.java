/*
 * Logs the string stored under input_data, when present, and reports success.
 */
package com.gartevia.weatherforecast3.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.toasts.AppLogger;

public class MyWorker extends Worker {
    private final Data inputData;

    public MyWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        inputData = params.getInputData();
    }

    @NonNull
    @Override
    public Result doWork() {
        AppLogger.log("MyWorker - doWork");
        // Both branches return success, so missing input data or a missing input_data string never
        // fails the work.
        if (inputData != null) {
            String input = inputData.getString("input_data");
            if (input != null) {
                AppLogger.log("input_data:\n" + inputData.getString("input_data"));
            }

            return Result.success();
        } else {
            return Result.success();
        }

    }
}
