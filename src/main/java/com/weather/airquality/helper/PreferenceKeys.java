/*
 * Key strings for stored preferences: unit system, AQI index choice, the Bz key and the cache
 * time.
 */
package com.weather.airquality.helper;

public interface PreferenceKeys {
    String FREF_SETTING_UNIT_SYSTEM = "pref_setting_unit_system";
    String FREF_SETTING_AQI_INDEX = "pref_setting_aqi_index";
    String PREF_AQI_BZ_KEY = "pref_aqi_bz_key";
    String PREF_AQI_CACHE_DATA_TIME = "pref_aqi_cache_data_time";
}
