/*
 * Shows weather alert text carried in an intent extra as a dialog, both on first start and when a
 * new intent reaches the running activity. The dialog's callback closes the activity, first
 * opening MainActivity if none is among the current activities.
 */
package com.gartevia.weatherforecast3.ui.alert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.meteo.weather.forecast.radar.v2.R;
import com.gartevia.weatherforecast3.ui.home.main.MainActivity;

import base.BaseActivity;
import dialog.AlertAction;
import dialog.WeatherAlert;
import helpers.AlertDialogHelper;

public class WeatherAlertActivity extends BaseActivity {
    private Context context;
    private WeatherAlert alertDialog;
    private String currentAlertText;

    @Override
    public void initData() {
        context = this;
        showAlertFromIntent(getIntent());
    }

    @Override
    protected ViewGroup getContentContainer() {
        return null;
    }

    @Override
    public void setupListeners() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_weather_alert;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showAlertFromIntent(intent);
    }

    public void showAlertFromIntent(Intent intent) {
        if (intent != null && intent.hasExtra("EXTRA_WEATHER_ALERT")) {
            String alertText = intent.getStringExtra("EXTRA_WEATHER_ALERT");

            // An alert whose text matches the one already shown is ignored, so repeated intents do
            // not stack dialogs; a different text dismisses the old dialog first.
            if (currentAlertText != null && TextUtils.equals(currentAlertText, alertText)) {
                return;
            }

            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }

            currentAlertText = alertText;

            alertDialog = AlertDialogHelper.showWeatherAlert(context, alertText, this::openMainOrFinish);

            // Removing the extra after use means the same intent, if handled again, shows nothing.
            intent.removeExtra("EXTRA_WEATHER_ALERT");
        }
    }

    private void openMainOrFinish(@Nullable WeatherAlert dialog, @Nullable AlertAction which) {
        boolean needOpenApp = true;

        // Scans the activity list for a MainActivity; one is started only when none is found, so
        // leaving the alert does not create a second MainActivity.
        if (ActivityUtils.getActivityList() != null) {
            for (Activity activity : ActivityUtils.getActivityList()) {
                if (activity instanceof MainActivity) {
                    needOpenApp = false;
                    break;
                }
            }
        }

        if (needOpenApp) {
            startActivity(new Intent(context, MainActivity.class));
        }
        finish();
    }
}
