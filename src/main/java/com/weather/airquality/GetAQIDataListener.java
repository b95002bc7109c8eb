/*
 * Callback contract taken by the request and removeCallback methods of AirQualityModules; only the
 * early cache hook has a default, so every implementer must handle both success and error.
 */
package com.weather.airquality;

import com.weather.airquality.models.aqi.AqiAllData;

/**
 * Receives the outcome of one AQI request: cached data first when there is some, then the result
 * or the error. Data and error arrive on the main thread.
 */
public interface GetAQIDataListener {

    void onGetLocationError(Throwable e);

    /**
     * Cached data shown while the request runs. Listeners with nothing to show early need not
     * implement it.
     */
    default void onPreShowWithCacheData(AqiAllData data) {
    }

    void onGetLocationSuccess(AqiAllData data);
}
