/*
 * Front door for air quality data: callers pass coordinates, getLocationId turns them into a
 * numeric key, and the request, cache read and callback removal are handed to AQIDataManager or
 * AQIHelperDataV2 under that key. The singleton holds the context and test-mode delegate set by
 * init, plus one preferences helper from which the AQI index and cache time are read. init should
 * run before any request so that getContext returns the given context. Otherwise it falls back to
 * the running application's context, and methods that need a context return defaults when even
 * that is null.
 */
package com.weather.airquality;

import android.content.Context;
import android.util.Pair;

import com.weather.airquality.helper.AirQualityTestData;
import com.weather.airquality.helper.AqiPreferencesHelper;
import com.weather.airquality.helper.SettingConstants;
import com.weather.airquality.models.aqi.AqiAllData;
import com.weather.airquality.v2.helper.AQIDataManager;
import com.weather.airquality.v2.helper.AQIHelperDataV2;

/**
 * Entry point of the air quality module: requests by coordinates, the cached answers, the
 * module's settings and its test mode. A location is keyed by its coordinates rounded to four
 * decimals, so requests for the same place share one request and one cache entry.
 */
public final class AirQualityModules {

    /**
     * Tells whether the module answers with its sample data instead of the server's.
     */
    public interface TestModeDelegate {
        boolean isEnableTestMode();
    }

    /**
     * Created lazily by getInstance, and init fills in the same object, so callers of getInstance
     * before init see a module with no delegate and test mode off.
     */
    private static AirQualityModules instance;

    private Context context;
    private TestModeDelegate testModeDelegate;
    private final AqiPreferencesHelper preferencesHelper = new AqiPreferencesHelper();

    private AirQualityModules() {
    }

    /**
     * Called once from the application: the context the module works with and the source of its
     * test mode.
     */
    public static synchronized void init(Context context, TestModeDelegate testModeDelegate) {
        AirQualityModules modules = getInstance();
        // Only the application context is kept, so the process-wide singleton holds no reference
        // to the Activity or Service that called init.
        modules.context = context.getApplicationContext();
        modules.testModeDelegate = testModeDelegate;
    }

    public static synchronized AirQualityModules getInstance() {
        if (instance == null) {
            instance = new AirQualityModules();
        }
        return instance;
    }

    /**
     * The context given to init, or the application's when init has not run yet.
     */
    public Context getContext() {
        if (context == null) {
            // Stored after the first successful lookup; while the application is not created yet
            // this stays null, and the next call tries again.
            context = ApplicationContexts.applicationContext();
        }
        return context;
    }

    public AqiPreferencesHelper getPreferencesHelper() {
        return preferencesHelper;
    }

    /**
     * False when no delegate was given.
     */
    public boolean isEnableTestMode() {
        return testModeDelegate != null && testModeDelegate.isEnableTestMode();
    }

    public int getAqiIndex() {
        Context ctx = getContext();
        // Without any context the US index is assumed, so isUseAqiUs answers true.
        return ctx == null ? SettingConstants.AQIIndex.us : preferencesHelper.getAqiIndex(ctx);
    }

    public boolean isUseAqiUs() {
        return getAqiIndex() == SettingConstants.AQIIndex.us;
    }

    public void setAqiCacheDataTime(Context context, long millis) {
        preferencesHelper.setAqiCacheDataTime(context, millis);
    }

    public long getAqiCacheDataTime() {
        Context ctx = getContext();
        // Zero stands for no cache time when no context is available.
        return ctx == null ? 0L : preferencesHelper.getAqiCacheDataTime(ctx);
    }

    /**
     * The key of a location: latitude and longitude in units of 0.0001 degree, shifted to be
     * positive and combined into one number.
     */
    public static long getLocationId(double lat, double lon) {
        // Example: lat 21.0285 gives round(210285) + 900000 = 1110285, and lon 105.8542 gives
        // 1058542 + 1800000 = 2858542; points closer than half a unit, such as 21.02854 and
        // 21.02846, round to the same units and share a key.
        long latUnits = Math.round(lat * 10000) + 900000;
        long lonUnits = Math.round(lon * 10000) + 1800000;
        // Longitude units span 0 to 3600000 for -180 to 180, so a multiplier of 3600001 keeps
        // every pair distinct; the example gives 1110285 * 3600001 + 2858542 = 3997029968827, and
        // the largest value, about 6.5e12, fits in a long.
        return latUnits * 3600001L + lonUnits;
    }

    /**
     * A helper for one request; it reports to the listener.
     */
    public AQIHelperDataV2 getAqiHelperDataV2(GetAQIDataListener listener) {
        return new AQIHelperDataV2(getContext(), listener);
    }

    /**
     * The stored answer for a location and whether it is older than the cache time: (data, true)
     * when stale, (null, true) when there is none.
     */
    public Pair<AqiAllData, Boolean> getCacheData(double lat, double lon) {
        // No listener is needed because only the stored row is read.
        return getAqiHelperDataV2(null).getCacheData(getLocationId(lat, lon));
    }

    public void getAQIDetailByLocationId(double lat, double lon, int timeOffset,
                                         AirQualityTestData.Model model, GetAQIDataListener listener) {
        getAQIDetailByLocationId(lat, lon, timeOffset, false, model, listener);
    }

    public void getAQIDetailByLocationId(double lat, double lon, int timeOffset, boolean isManual,
                                         GetAQIDataListener listener) {
        getAQIDetailByLocationId(lat, lon, timeOffset, isManual, null, listener);
    }

    /**
     * isManual asks for fresh data even when the stored one is fresh, and for the pollutant
     * concentrations to be brought up to date as well.
     */
    public void getAQIDetailByLocationId(double lat, double lon, int timeOffset, boolean isManual,
                                         AirQualityTestData.Model model, GetAQIDataListener listener) {
        AQIDataManager.getInstance().getAQIDetailByLocationId(lat, lon, getLocationId(lat, lon), timeOffset,
                isManual, model, listener);
    }

    public void removeCallback(GetAQIDataListener listener) {
        AQIDataManager.getInstance().removeCallback(listener);
    }

    public void removeCallback(double lat, double lon, GetAQIDataListener listener) {
        AQIDataManager.getInstance().removeCallback(getLocationId(lat, lon), listener);
    }
}
