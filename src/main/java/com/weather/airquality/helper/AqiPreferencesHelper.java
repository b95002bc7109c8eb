/*
 * Reads and writes the unit system, index scale and cache lifetime of the air quality module,
 * falling back to fixed defaults when a key has never been written.
 */
package com.weather.airquality.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The air quality module's own settings, kept in its own preferences file under the keys of
 * PreferenceKeys.
 */
public class AqiPreferencesHelper {
    private static final String PREFS_NAME = "air_quality_module";

    /**
     * Looked up by name on every call; Android keeps one instance per name, so repeated calls
     * share the same data.
     */
    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * SettingConstants.UnitSystem: metric (0, the default) or imperial (1).
     */
    public int getUnitSystem(Context context) {
        return prefs(context).getInt(PreferenceKeys.FREF_SETTING_UNIT_SYSTEM, SettingConstants.UnitSystem.metric);
    }

    /**
     * SettingConstants.AQIIndex: us (0, the default) or cn (1).
     */
    public int getAqiIndex(Context context) {
        return prefs(context).getInt(PreferenceKeys.FREF_SETTING_AQI_INDEX, SettingConstants.AQIIndex.us);
    }

    /**
     * How long stored air quality stays fresh, in milliseconds; one hour until the remote
     * configuration sets it.
     */
    public long getAqiCacheDataTime(Context context) {
        // The L suffix keeps the product in long arithmetic: 60 × 60 × 1000 = 3,600,000 ms.
        return prefs(context).getLong(PreferenceKeys.PREF_AQI_CACHE_DATA_TIME, 60 * 60 * 1000L);
    }

    public void setAqiCacheDataTime(Context context, long millis) {
        // apply writes to disk in the background, but later reads in the same process see the new
        // value at once.
        prefs(context).edit().putLong(PreferenceKeys.PREF_AQI_CACHE_DATA_TIME, millis).apply();
    }
}
