/*
 * Wraps one named SharedPreferences file with typed getters and setters. Each is tied to a
 * constant key and returns a default while that key is absent. Address-id lists go through Gson as
 * JSON arrays, and per-notification and per-widget values use keys built by appending an id.
 * BaseApplication writes six notification and feature switches straight through sharedPreferences
 * at launch. For those switches, the getters' defaults therefore matter mainly before setup has
 * run.
 */
package com.obralix.weather.data.local.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;
import app.clicks.DateFormats;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obralix.weather.data.models.NotificationData;

import java.util.ArrayList;
import java.util.List;

import app.toasts.PrefsHelper;

/**
 * The app's settings and saved state: units, notification switches, the address ids each
 * notification follows, and widget state. They live in their own SharedPreferences file; debug
 * switches, remote flags and cached lookups stay in the default file that {@link PrefsHelper}
 * wraps. Writes are applied asynchronously unless a method says otherwise.
 */
public class PreferencesHelper {

    /**
     * Separate from the default preferences file that PrefsHelper and isBackgroundLocationEnabled
     * read; a key written in one file cannot be seen in the other.
     */
    private static final String PREF_FILE_NAME = "weather_preferences";

    private final Context context;
    /**
     * Public so that callers such as BaseApplication and RealtimeNotificationWorker can test
     * contains() or read keys that have no getter here.
     */
    public final SharedPreferences sharedPreferences;

    public PreferencesHelper(Context context) {
        // Kept for is24HourFormat, which needs it to read the device setting, and returned by
        // getContext.
        this.context = context;
        // Android hands back the same SharedPreferences object for the same name within a process,
        // so every PreferencesHelper shares one in-memory copy and one set of listeners.
        this.sharedPreferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    public Context getContext() {
        return context;
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory copy at once and writes to disk later, so a read made right
        // after already sees the new value.
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    /** The value comes first, then the key. */
    public void putInt(int value, String key) {
        // Used, for example, by migrate as putInt(i + 1, "pref_migration_steps_done") to record
        // how many steps have finished.
        sharedPreferences.edit().putInt(key, value).apply();
    }

    /** The value comes first, then the key. */
    public void putLong(long value, String key) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    /** A missing key gives 0. */
    public int getInt(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    /** A missing key gives null. */
    public String getString(String key) {
        return sharedPreferences.getString(key, null);
    }

    public void registerPreferenceListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // SharedPreferences holds listeners only weakly, so the caller must keep its own
        // reference, or the listener can be collected and stop firing.
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterPreferenceListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Set while stored options are copied from the old app, and cleared when the copy completes,
     * so it stays true after a copy that threw.
     */
    public boolean getMigrating() {
        return sharedPreferences.getBoolean("pref_migrating", false);
    }

    public void setMigrating(boolean migrating) {
        putBoolean("pref_migrating", migrating);
    }

    /** Nothing in the app stores true here, so this stays false. */
    public boolean isPremium() {
        return sharedPreferences.getBoolean("pref_is_premium", false);
    }

    // region Units

    /** True shows Celsius, false Fahrenheit. The forecast values themselves are in Fahrenheit. */
    public boolean isTemperatureCelsius() {
        return sharedPreferences.getBoolean("pref_temperature_unit", true);
    }

    /** Until the user picks a format, the device's 12/24-hour setting applies. */
    public boolean is24HourFormat() {
        // The default is evaluated on every call, so until a choice is stored, a change to the
        // device setting shows up at once.
        return sharedPreferences.getBoolean("pref_time_format", DateFormat.is24HourFormat(context));
    }

    /** A date pattern such as "dd/MM/yyyy"; until one is picked, the first the list offers. */
    public String getDateFormat() {
        // The pattern itself is stored, not its position, so reordering DateFormats.patterns
        // changes only the default.
        return sharedPreferences.getString("pref_date_format", DateFormats.patterns[0]);
    }

    /** The name of a {@code WindSpeed} constant. */
    public String getWindSpeedUnit() {
        return sharedPreferences.getString("pref_wind_speed_unit", "Kmh");
    }

    /** The name of a {@code Pressure} constant. */
    public String getPressureUnit() {
        return sharedPreferences.getString("pref_pressure_unit", "hPa");
    }

    /** The name of a {@code Precipitation} constant. */
    public String getPrecipitationUnit() {
        return sharedPreferences.getString("pref_precipitation_unit", "mm");
    }

    /** The name of a {@code VisibilityUnit} constant. */
    public String getVisibilityUnit() {
        return sharedPreferences.getString("pref_visibility_speed_unit", "Kmh");
    }

    /** The radar overlay shown on the radar screen, such as "wind" or "clouds". */
    public String getRadarLayerType() {
        return sharedPreferences.getString("pref_radar_layer_type", "wind");
    }

    /** The dark background option of the menu. */
    public boolean isDarkTheme() {
        return sharedPreferences.getBoolean("pref_dark_background_enable", false);
    }

    // endregion

    // region Notification and feature switches

    public boolean isOngoingNotificationEnabled() {
        // Defaults to true, like ongoing_notify_enable in BaseApplication.DEFAULT_FUNCTIONS_STATE;
        // once setup has written the key, this default is no longer used.
        return sharedPreferences.getBoolean("pref_ongoing_notification_enable", true);
    }

    public void setOngoingNotificationEnabled(boolean enabled) {
        putBoolean("pref_ongoing_notification_enable", enabled);
    }

    public boolean isDailyNotificationEnabled() {
        return sharedPreferences.getBoolean("pref_daily_notification_enable", true);
    }

    public boolean isTomorrowNotificationEnabled() {
        return sharedPreferences.getBoolean("pref_tomorrow_notification_enable", true);
    }

    /**
     * The false default matches daily_news_enable in the built-in function defaults.
     */
    public boolean isWeatherNewsEnabled() {
        return sharedPreferences.getBoolean("pref_weather_news_enable", false);
    }

    /** On by default; the home screen turns it off again while overlays are not allowed. */
    public boolean isLockScreenEnabled() {
        return sharedPreferences.getBoolean("pref_lock_screen_enable", true);
    }

    public void setLockScreenEnabled(boolean enabled) {
        putBoolean("pref_lock_screen_enable", enabled);
    }

    /** Severe weather alerts. */
    public boolean isWeatherAlertEnabled() {
        return sharedPreferences.getBoolean("pref_weather_alert_enable", false);
    }

    public void setWeatherAlertEnabled(boolean enabled) {
        putBoolean("pref_weather_alert_enable", enabled);
    }

    public boolean isBadWeatherWarningEnabled() {
        // BaseApplication seeds this key for bad_weather_warning_enable, so both places must keep
        // this exact spelling, suffix included.
        return sharedPreferences.getBoolean("PREF_BAD_WEATHER_WARNING_ENABLE_v146", false);
    }

    public boolean isRealtimeNotificationEnabled() {
        // Also seeded by BaseApplication, for realtime_notify_enable; RealtimeNotificationWorker
        // checks it before doing anything.
        return sharedPreferences.getBoolean("PREF_ENABLE_REALTIME_NOTIFICATION_v146", false);
    }

    public boolean isRainAlertEnabled() {
        return sharedPreferences.getBoolean("pref_rain_alert_enable", false);
    }

    public boolean isTemperatureAlertEnabled() {
        return sharedPreferences.getBoolean("pref_temperature_alert_enable", false);
    }

    /** The JSON list of {@code WarningType} names the bad weather warning checks, or null. */
    public String getSelectedBadWeatherWarningTypes() {
        return sharedPreferences.getString("PREF_LIST_SELECTED_INDEX_NOTIFICATION_BAD_WEATHER_WARNING", null);
    }

    public boolean isFeatureEnabled() {
        return sharedPreferences.getBoolean("pref_feature_enable", true);
    }

    public boolean isGpsDialogEnabled() {
        return sharedPreferences.getBoolean("pref_gps_dialog_enable", true);
    }

    public boolean isNotificationRequested() {
        return sharedPreferences.getBoolean("pref_notification_requested", false);
    }

    public boolean isReloadOnRefresh() {
        return sharedPreferences.getBoolean("pref_reload_on_refresh", false);
    }

    public boolean isWidgetRefreshDisabled() {
        return sharedPreferences.getBoolean("pref_widget_refresh_disabled", false);
    }

    public boolean isLocationPermissionHandled() {
        return sharedPreferences.getBoolean("pref_location_permission_handled", false);
    }

    public boolean isLocationDisabled() {
        return sharedPreferences.getBoolean("pref_location_disabled", false);
    }

    // endregion

    // region Locations

    /** Whether the device's current location is one of the app's addresses. */
    public boolean isCurrentLocationEnabled() {
        return sharedPreferences.getBoolean("pref_current_location_enable", false);
    }

    public void setCurrentLocationEnabled(boolean enabled) {
        putBoolean("pref_current_location_enable", enabled);
    }

    /**
     * Background detection of the current location, a switch stored in the default preferences
     * of {@link PrefsHelper}.
     */
    public static boolean isBackgroundLocationEnabled(Context context) {
        // Static because it reads the default file through PrefsHelper, not this helper's file;
        // listeners registered here do not see changes to it.
        return PrefsHelper.getBoolean(context, "background_detect_location_enable", false);
    }

    /** The default address, shown first and used by notifications and widgets; -1 when unset. */
    public long getCurrentAddressId() {
        return sharedPreferences.getLong("pref_current_address_id", -1L);
    }

    /** With {@code commit} true the id is written before this returns. */
    public void setCurrentAddressId(long addressId, boolean commit) {
        // Both paths update the in-memory value at once. commit also waits for the disk write
        // before returning, and its boolean result is dropped.
        SharedPreferences.Editor editor = sharedPreferences.edit().putLong("pref_current_address_id", addressId);
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /** The address last shown on the home screen; -1 when unset. */
    public long getHomeAddressId() {
        return sharedPreferences.getLong("PREF_HOME_SCREEN_ADDRESS_DISPLAYING", -1L);
    }

    public List<Long> getBadWeatherWarningAddressIds() {
        // Unlike the daily and tomorrow lists, an unset key gives an empty list here, never null.
        return getAddressIds("PREF_LIST_ADDRESS_NOTIFICATION_BAD_WEATHER_WARNING");
    }

    public void setBadWeatherWarningAddressIds(List<Long> addressIds) {
        putAddressIds("PREF_LIST_ADDRESS_NOTIFICATION_BAD_WEATHER_WARNING", addressIds);
    }

    public List<Long> getRealtimeAddressIds() {
        return getAddressIds("PREF_LIST_ADDRESS_NOTIFICATION_REALTIME");
    }

    public void setRealtimeAddressIds(List<Long> addressIds) {
        putAddressIds("PREF_LIST_ADDRESS_NOTIFICATION_REALTIME", addressIds);
    }

    /** Null until places are picked: the daily notification then covers every saved place. */
    public List<Long> getDailyNotificationAddressIds() {
        // contains() tells never-set apart from set-to-empty: a stored "[]" returns an empty list,
        // which means no places rather than every place.
        return sharedPreferences.contains("pref_address_ids_for_daily_notification")
                ? getAddressIds("pref_address_ids_for_daily_notification") : null;
    }

    public void setDailyNotificationAddressIds(List<Long> addressIds) {
        putAddressIds("pref_address_ids_for_daily_notification", addressIds);
    }

    /** Null until places are picked: the tomorrow notification then covers every saved place. */
    public List<Long> getTomorrowNotificationAddressIds() {
        return sharedPreferences.contains("pref_address_ids_for_tomorrow_notification")
                ? getAddressIds("pref_address_ids_for_tomorrow_notification") : null;
    }

    public void setTomorrowNotificationAddressIds(List<Long> addressIds) {
        putAddressIds("pref_address_ids_for_tomorrow_notification", addressIds);
    }

    /** Stored as a JSON array; a missing key gives an empty list. */
    private List<Long> getAddressIds(String key) {
        String json = sharedPreferences.getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        // The TypeToken makes Gson build Long elements, e.g. "[3,12]" gives 3 and 12 as longs
        // rather than doubles.
        List<Long> ids = new Gson().fromJson(json, new TypeToken<ArrayList<Long>>() {}.getType());
        // The stored text "null" parses to null and ends up as an empty list.
        return ids != null ? ids : new ArrayList<>();
    }

    private void putAddressIds(String key, List<Long> addressIds) {
        // Gson writes a null list as the text "null". Passing null therefore stores a key that
        // contains() sees, and the daily and tomorrow getters then return an empty list, not null.
        putString(key, new Gson().toJson(addressIds));
    }

    // endregion

    // region Notification content and widgets

    /** What a daily or tomorrow notification showed, kept so it can be read aloud or re-posted. */
    public void saveNotificationData(int notificationId, NotificationData data) {
        // One key per id, e.g. id 5 uses "PREF_NOTIFICATION_DATA_5"; a later save for the same id
        // replaces the earlier one.
        putString("PREF_NOTIFICATION_DATA_" + notificationId, new Gson().toJson(data));
    }

    /** Null when nothing is stored for the id. */
    public NotificationData getNotificationData(int notificationId) {
        String json = sharedPreferences.getString("PREF_NOTIFICATION_DATA_" + notificationId, null);
        return json == null ? null : new Gson().fromJson(json, NotificationData.class);
    }

    /** The notification whose text is being spoken; -1 when none. */
    public int getNotificationIdPlayingTextToSpeech() {
        return sharedPreferences.getInt("PREF_NOTIFICATION_ID_PLAYING_TEXT_TO_SPEECH", -1);
    }

    /** The name of the address a widget shows, read back with {@link #getString(String)}. */
    public void setWidgetAddressName(int widgetId, String addressName) {
        // The id is appended without a separator, e.g. widget 12 uses
        // "PREF_WIDGET_ADDRESS_LOCATION12", so a reader must build the same key.
        putString("PREF_WIDGET_ADDRESS_LOCATION" + widgetId, addressName);
    }

    // endregion

    public void setDailyNotificationEnabled(boolean enabled) {
        // The same key that setup seeds. Once it is written here, setup with replace false leaves
        // it alone, while onDefaultFunctionsChanged overwrites it.
        putBoolean("pref_daily_notification_enable", enabled);
    }
}
