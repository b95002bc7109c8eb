/*
 * Inflates the debug settings layout and gathers its toolbar, switches, rows and labels into final
 * fields, so the fragment can wire them up. inflate creates the view tree and hands it to bind.
 * bind runs one find call per id in argument order and casts each result to the declared type; the
 * first missing id throws a NullPointerException naming it. The constructor only stores what it
 * receives, so bind is where presence and types are enforced, and getTvConsentGeography exposes
 * one label under a second name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

/**
 * Binding of debug_settings, the layout of DebugSettingsFragment: the toolbar, one switch per test
 * flag, the rows that open the debug screens and the labels of the ad timings, the consent
 * geography and the webhook.
 */
public final class DebugSettingsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * This is the appcompat Toolbar class, so a cast of this view to android.widget.Toolbar would
     * fail.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout llFunctionsDefaultState;

    @NonNull
    public final SwitchCompat switchTestNotification;

    @NonNull
    public final SwitchCompat switchCacheOpa;

    @NonNull
    public final SwitchCompat switchBackgroundLocation;

    @NonNull
    public final LinearLayout llEnableTestAirQuality;

    @NonNull
    public final SwitchCompat switchTestAirQuality;

    @NonNull
    public final SwitchCompat switchDailyNews;

    @NonNull
    public final SwitchCompat switchLockscreen;

    @NonNull
    public final SwitchCompat switchWeatherWarningTestMode;

    @NonNull
    public final SwitchCompat switchDailyFullScreen;

    @NonNull
    public final SwitchCompat switchTomorrowFullScreen;

    @NonNull
    public final SwitchCompat switchWidgetBackground;

    @NonNull
    public final SwitchCompat switchCustomOrientation;

    @NonNull
    public final LinearLayout llEnableLogDetectLocationFailed;

    @NonNull
    public final SwitchCompat switchLogDetectLocationFailed;

    @NonNull
    public final TextView btnDetectLocationError;

    @NonNull
    public final TextView btnThemePreview;

    @NonNull
    public final TextView btnWeatherWarning;

    @NonNull
    public final TextView tvGeography;

    @NonNull
    public final TextView btnWelcome;

    @NonNull
    public final TextView tvOpaWaiting;

    @NonNull
    public final TextView tvOpaFreqCap;

    @NonNull
    public final TextView tvInterFreqCap;

    @NonNull
    public final TextView btnAction;

    @NonNull
    public final TextView btnDialog;

    @NonNull
    public final TextView btnWidgets;

    @NonNull
    public final TextView btnHourly;

    @NonNull
    public final TextView btnFirebase;

    @NonNull
    public final LinearLayout llOpenFullScreenConfigScreen;

    @NonNull
    public final TextView tvWebhookInfo;

    @NonNull
    public final TextView btnWebhook;

    /**
     * There are thirty-three arguments, most of them TextView or SwitchCompat, so the compiler
     * cannot catch two swapped neighbours of the same type. The parameter order must match the
     * argument list in bind, or a field silently points at the wrong view.
     */
    public DebugSettingsBinding(@NonNull LinearLayout root,
            @NonNull Toolbar toolbar,
            @NonNull LinearLayout llFunctionsDefaultState,
            @NonNull SwitchCompat switchTestNotification,
            @NonNull SwitchCompat switchCacheOpa,
            @NonNull SwitchCompat switchBackgroundLocation,
            @NonNull LinearLayout llEnableTestAirQuality,
            @NonNull SwitchCompat switchTestAirQuality,
            @NonNull SwitchCompat switchDailyNews,
            @NonNull SwitchCompat switchLockscreen,
            @NonNull SwitchCompat switchWeatherWarningTestMode,
            @NonNull SwitchCompat switchDailyFullScreen,
            @NonNull SwitchCompat switchTomorrowFullScreen,
            @NonNull SwitchCompat switchWidgetBackground,
            @NonNull SwitchCompat switchCustomOrientation,
            @NonNull LinearLayout llEnableLogDetectLocationFailed,
            @NonNull SwitchCompat switchLogDetectLocationFailed,
            @NonNull TextView btnDetectLocationError,
            @NonNull TextView btnThemePreview,
            @NonNull TextView btnWeatherWarning,
            @NonNull TextView tvGeography,
            @NonNull TextView btnWelcome,
            @NonNull TextView tvOpaWaiting,
            @NonNull TextView tvOpaFreqCap,
            @NonNull TextView tvInterFreqCap,
            @NonNull TextView btnAction,
            @NonNull TextView btnDialog,
            @NonNull TextView btnWidgets,
            @NonNull TextView btnHourly,
            @NonNull TextView btnFirebase,
            @NonNull LinearLayout llOpenFullScreenConfigScreen,
            @NonNull TextView tvWebhookInfo,
            @NonNull TextView btnWebhook) {
        // Assignments only; no argument is checked, so a binding built without bind can hold nulls
        // despite the annotations.
        this.root = root;
        this.toolbar = toolbar;
        this.llFunctionsDefaultState = llFunctionsDefaultState;
        this.switchTestNotification = switchTestNotification;
        this.switchCacheOpa = switchCacheOpa;
        this.switchBackgroundLocation = switchBackgroundLocation;
        this.llEnableTestAirQuality = llEnableTestAirQuality;
        this.switchTestAirQuality = switchTestAirQuality;
        this.switchDailyNews = switchDailyNews;
        this.switchLockscreen = switchLockscreen;
        this.switchWeatherWarningTestMode = switchWeatherWarningTestMode;
        this.switchDailyFullScreen = switchDailyFullScreen;
        this.switchTomorrowFullScreen = switchTomorrowFullScreen;
        this.switchWidgetBackground = switchWidgetBackground;
        this.switchCustomOrientation = switchCustomOrientation;
        this.llEnableLogDetectLocationFailed = llEnableLogDetectLocationFailed;
        this.switchLogDetectLocationFailed = switchLogDetectLocationFailed;
        this.btnDetectLocationError = btnDetectLocationError;
        this.btnThemePreview = btnThemePreview;
        this.btnWeatherWarning = btnWeatherWarning;
        this.tvGeography = tvGeography;
        this.btnWelcome = btnWelcome;
        this.tvOpaWaiting = tvOpaWaiting;
        this.tvOpaFreqCap = tvOpaFreqCap;
        this.tvInterFreqCap = tvInterFreqCap;
        this.btnAction = btnAction;
        this.btnDialog = btnDialog;
        this.btnWidgets = btnWidgets;
        this.btnHourly = btnHourly;
        this.btnFirebase = btnFirebase;
        this.llOpenFullScreenConfigScreen = llOpenFullScreenConfigScreen;
        this.tvWebhookInfo = tvWebhookInfo;
        this.btnWebhook = btnWebhook;
    }

    /**
     * The geography label, as callers that name it tvConsentGeography read it.
     */
    @NonNull
    public TextView getTvConsentGeography() {
        // Returns the very object held in tvGeography, so text or listeners set through either
        // name act on the same label.
        return tvGeography;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The LinearLayout that bind received, which is the view the fragment shows.
        return root;
    }

    /**
     * The view is inflated with no parent; the fragment returns it as its view.
     */
    @NonNull
    public static DebugSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater creates no layout params for the root, so the root's
        // layout width and height from debug_settings take effect only once a parent gives it
        // params.
        return bind(inflater.inflate(R.layout.debug_settings, null, false));
    }

    @NonNull
    public static DebugSettingsBinding bind(@NonNull View rootView) {
        // Java evaluates arguments left to right, so the root cast runs first: a root that is not
        // a LinearLayout throws ClassCastException before any lookup. The find calls then run in
        // the order written, and the first missing id stops the rest. Each cast checks the found
        // view's class; a view with the right id but the wrong type, such as a plain TextView
        // where SwitchCompat is expected, throws ClassCastException rather than the
        // NullPointerException from find.
        return new DebugSettingsBinding((LinearLayout) rootView,
                (Toolbar) find(rootView, R.id.toolbar),
                (LinearLayout) find(rootView, R.id.ll_functions_default_state),
                (SwitchCompat) find(rootView, R.id.switch_test_notification),
                (SwitchCompat) find(rootView, R.id.switch_cache_opa),
                (SwitchCompat) find(rootView, R.id.switch_background_location),
                (LinearLayout) find(rootView, R.id.ll_enable_test_air_quality),
                (SwitchCompat) find(rootView, R.id.switch_test_air_quality),
                (SwitchCompat) find(rootView, R.id.switch_daily_news),
                (SwitchCompat) find(rootView, R.id.switch_lockscreen),
                (SwitchCompat) find(rootView, R.id.switch_weather_warning_test_mode),
                (SwitchCompat) find(rootView, R.id.switch_daily_full_screen),
                (SwitchCompat) find(rootView, R.id.switch_tomorrow_full_screen),
                (SwitchCompat) find(rootView, R.id.switch_widget_background),
                (SwitchCompat) find(rootView, R.id.switch_custom_orientation),
                (LinearLayout) find(rootView, R.id.ll_enable_log_detect_location_failed),
                (SwitchCompat) find(rootView, R.id.switch_log_detect_location_failed),
                (TextView) find(rootView, R.id.btn_detect_location_error),
                (TextView) find(rootView, R.id.btn_theme_preview),
                (TextView) find(rootView, R.id.btn_weather_warning),
                (TextView) find(rootView, R.id.tv_geography),
                (TextView) find(rootView, R.id.btn_welcome),
                (TextView) find(rootView, R.id.tv_opa_waiting),
                (TextView) find(rootView, R.id.tv_opa_freq_cap),
                (TextView) find(rootView, R.id.tv_inter_freq_cap),
                (TextView) find(rootView, R.id.btn_action),
                (TextView) find(rootView, R.id.btn_dialog),
                (TextView) find(rootView, R.id.btn_widgets),
                (TextView) find(rootView, R.id.btn_hourly),
                (TextView) find(rootView, R.id.btn_firebase),
                (LinearLayout) find(rootView, R.id.ll_open_full_screen_config_screen),
                (TextView) find(rootView, R.id.tv_webhook_info),
                (TextView) find(rootView, R.id.btn_webhook));
    }

    /**
     * The view with the given id below rootView; a missing one throws, naming its id.
     */
    @NonNull
    private static View find(@NonNull View rootView, int id) {
        // Searches among rootView's descendants only, so a view with the same id outside this tree
        // is never returned.
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // The id is turned into its resource name only on this failure path, giving the full
            // package:type/entry form in the message.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Returned as a plain View; each caller in bind casts it to the declared field type.
        return view;
    }
}
