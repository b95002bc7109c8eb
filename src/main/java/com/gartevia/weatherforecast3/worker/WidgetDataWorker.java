/*
 * Refreshes weather for one address on request from a widget, then redraws widgets. enqueueRefresh
 * queues a run with the address id and a user-refresh flag. doWork looks the address up, posts
 * refreshWidget to the main looper and waits until refreshing is cleared. refreshWidget either
 * re-resolves the current location through AddressRefresher or goes straight to loadWeather, which
 * reuses weather younger than 30 minutes or fetches new data with WeatherFetcher. Each path shown
 * ends in resetRefreshState, directly, through finishRefresh or through a delayed post.
 */
package com.gartevia.weatherforecast3.worker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.Worker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import cb.ClientProvider;
import cb.ConnectionChecker;
import app.clicks.WeatherUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.models.weather.WeatherEntity;

import lb.DataManager;
import o9.ApiConfig;
import ob.AddressRefresher;
import ob.RefreshCallback;
import qb.RequestCallback;
import rb.WeatherFetcher;
import app.toasts.AppLogger;
import tb.CommonUtils;
import ya.RefreshTracker;

public class WidgetDataWorker extends Worker {
    /**
     * All refresh steps and delayed resets run on the main looper; only doWork's wait stays on the
     * worker thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Own DataManager created in doWork and released in onStopped; shouldSkipRefresh stops the
     * refresh when it is null.
     */
    private DataManager addressManager;

    /**
     * Written on the main thread and polled by doWork; volatile so the worker thread sees the
     * change.
     */
    private volatile boolean refreshing = false;

    private final Data inputData;

    private Context context;

    /**
     * Address named by the input id; resetRefreshState logs its id inside a try block.
     */
    private Address currentAddress;

    public WidgetDataWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        inputData = params.getInputData();
        this.context = getApplicationContext();
    }

    /**
     * Returns true when the refresh must stop, and arranges the reset itself. The reset runs at
     * once for a null address or repository or a lost connection, and after 1.5 s when CommonUtils
     * reports the network not ready. Otherwise it marks refreshing and lets the caller go on.
     */
    private boolean shouldSkipRefresh(@Nullable Address address) {
        if (address == null || addressManager == null || addressManager.getRepository() == null) {
            resetRefreshState();
            return true;
        }
        refreshing = true;
        if (!CommonUtils.isNetworkReady(context)) {
            mainHandler.postDelayed(this::resetRefreshState, 1500);
            return true;
        }
        AppLogger.log("WIDGET_REFRESH MANUAL: " + address.getAddressName());
        if (!ConnectionChecker.isConnected(context)) {
            resetRefreshState();
            return true;
        }
        return false;
    }

    private void loadWeather(Address address) {
        final double lat = address.getLatitude();
        final double lon = address.getLongitude();
        WeatherEntity currentEntity = addressManager.getRepository().getWeather(address.getId());
        // 1000 * 30 * 60 is 1,800,000 ms. Weather updated 10 minutes ago is kept and only the
        // widgets are redrawn after 3 s, while weather 40 minutes old, or none at all, is fetched.
        if (currentEntity != null && System.currentTimeMillis() - currentEntity.getUpdated() < 1000 * 30 * 60) {
            mainHandler.postDelayed(this::resetRefreshState, 3 * 1000);
        } else {
            mainHandler.post(() -> fetchWeather(lat, lon, address));
        }

    }

    /**
     * Skips queuing only when there is no network and mobile data is also restricted. A null
     * address throws inside the inner try and is reported to Crashlytics, and the run needs a
     * connected network.
     */
    public static void enqueueRefresh(Context context, Address address, boolean refresh) {
        try {
            if (!WeatherUtils.isNetworkAvailable(context) && WeatherUtils.isMobileDataRestricted(context)) {
                return;
            }
            try {
                Data data = new Data.Builder()
                        .putBoolean("WIDGET_REFRESH", true)
                        .putBoolean("USER_REFRESH_WIDGET", refresh)
                        .putLong("ADDRESS_ID", address.getId())
                        .build();

                Constraints constraints = new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build();

                OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(WidgetDataWorker.class)
                        .setInputData(data)
                        .setConstraints(constraints)
                        .build();

                Operation operation = WorkManager.getInstance(context).enqueue(workRequest);
                // Only obtains the future; the caller does not wait for the enqueue.
                operation.getResult();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchWeather(double lat, double lon, Address address) {
        WeatherFetcher weatherFetcher = new WeatherFetcher(ClientProvider.getClient(context), ApiConfig.getInstance().getApiKey(), new RequestCallback() {
            @Override
            public void onSuccess(String strResponse, long requestTime) {
                // On success the request time is logged and saved as the refresh time, and retry
                // redraws the widgets one second later.
                RefreshTracker.logRefreshId(String.valueOf(requestTime));
                mainHandler.postDelayed(this::retry, 1000);
                RefreshTracker.saveRefreshTime(requestTime);
            }

            private void retry() {
                resetRefreshState();
            }

            @Override
            public void onFailure(String strResponse, long requestTime) {
                // A failed fetch clears the tracked refresh for that request time before
                // resetting.
                finishRefresh(requestTime);
            }

        });
        weatherFetcher.fetch(lat, lon, address.getId());

    }

    private void refreshAddress(Address currentAddress) {
        AddressRefresher addressRefresher = new AddressRefresher(ClientProvider.getClient(context), ApiConfig.getInstance().getApiKey(), new RefreshCallback() {
            @Override
            public void onSuccess(long requestTime) {
                // After the location refresh the repository's current address is used, which may
                // differ from the address that started it.
                Address address = addressManager.getRepository().getCurrentAddress();

                if (shouldSkipRefresh(address)) {
                    finishRefresh(requestTime);
                } else {
                    loadWeather(address);
                }
            }

            @Override
            public void onError(Exception ex) {
                // On error the refresh is ended with the address id as the value handed to
                // finishRefresh.
                finishRefresh(currentAddress.getId());
            }
        });
        addressRefresher.start(context);
    }

    private void finishRefresh(Long requestTime) {
        RefreshTracker.clearRefresh(requestTime);
        resetRefreshState();
    }

    private void resetRefreshState() {
        // Cleared first, so doWork stops waiting even if the logging or widget update below
        // throws.
        refreshing = false;
        try {
            RefreshTracker.logRefreshId(String.valueOf(currentAddress.getId()));
            WeatherUtils.updateWidgets(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public Worker.Result doWork() {
        context = getApplicationContext();
        try {
            addressManager = new DataManager();
            addressManager.init(context, "com.meteo.weather.forecast.radar.v2");
        } catch (Exception ex) {
            // Without a DataManager nothing can be looked up, so the run fails at once.
            addressManager = null;
            ex.printStackTrace();
            return Result.failure();
        }
        try {
            if (inputData != null && inputData.getBoolean("WIDGET_REFRESH", false)) {
                // 0 is both the default and the value treated as no address, so such runs start no
                // refresh.
                long addressId = inputData.getLong("ADDRESS_ID", 0);
                AppLogger.log("\nWidgetDataWorker " + hashCode() + "\naddressId: " + addressId);
                if (addressId != 0) {
                    // Looked up through the static DataManager.getInstance() rather than the
                    // addressManager field created above.
                    currentAddress = DataManager.getInstance().getRepository().getAddress(addressId);
                    if (currentAddress != null) {
                        // The refresh runs on the main looper. The loop below waits until one of
                        // its paths calls resetRefreshState, so the flag is set before it is posted.
                        refreshing = true;
                        mainHandler.post(this::refreshCurrentAddress);
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.logError(e);
            // An exception after refreshing was set clears it, so the wait below ends.
            refreshing = false;
        }

        // Runs stop here until resetRefreshState clears the flag; a run that started no refresh
        // passes straight through.
        while (refreshing) {
        }
        return Result.success();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        if (addressManager != null) {
            addressManager.release(context);
        }
    }

    public void refreshWidget(Address address) {
        if (shouldSkipRefresh(address)) return;
        // Only a user-triggered refresh of the current-location address asks for a new location;
        // any other address just loads weather.
        boolean refresh = inputData.getBoolean("USER_REFRESH_WIDGET", false);
        if (address.isCurrentAddress() && refresh) {
            if (WeatherUtils.hasLocationPermission(context)) {
                mainHandler.post(() -> refreshAddress(address));
            } else {
                // Without permission, coordinates of exactly 0,0 are taken as no known location,
                // and the refresh ends without fetching.
                if (address.getLatitude() == 0 && address.getLongitude() == 0) {
                    finishRefresh(address.getId());
                } else {
                    loadWeather(address);
                }
            }
        } else {
            loadWeather(address);

        }
    }

    /**
     * Target that doWork posts, handing the looked-up address to refreshWidget.
     */
    private void refreshCurrentAddress() {
        refreshWidget(currentAddress);
    }
}
