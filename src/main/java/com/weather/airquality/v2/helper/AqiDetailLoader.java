/*
 * Decides, for one location, whether to serve cached air-quality data or fetch it fresh, and
 * returns an Observable either way. The cache lookup by cacheKey comes first, and a usable cache
 * with no forced refresh is emitted as a single value marked as from cache. Otherwise the
 * coordinates and locationId are packed into a GeoPlace, the nearest monitor points are requested
 * from the data manager, and the response is mapped to AqiAllData by AqiParseFunction. When a
 * refresh is forced over existing cache, that cache is first handed to a CacheSaveTask on the
 * Handler.
 */
package com.weather.airquality.v2.helper;

import io.reactivex.internal.operators.observable.ObservableJust;

import io.reactivex.internal.operators.observable.ObservableMap;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import tasks.CacheSaveTask;

import android.os.Handler;
import android.util.Log;
import android.util.Pair;

import com.weather.airquality.helper.AirQualityTestData;
import com.weather.airquality.models.address_info.GeoPlace;
import com.weather.airquality.models.aqi.AqiAllData;

import java.util.Objects;

public final class AqiDetailLoader implements Function {
    public AqiDetailLoader(AQIHelperDataV2 helper, long cacheKey, boolean forceRefresh, Handler handler, double latitude, double longitude, String locationId, AirQualityTestData.Model testModel, int timeOffset) {
        this.helper = helper;
        this.cacheKey = cacheKey;
        this.forceRefresh = forceRefresh;
        this.handler = handler;
        this.latitude = latitude;
        this.longitude = longitude;
        this.locationId = locationId;
        this.testModel = testModel;
        this.timeOffset = timeOffset;
    }

    public final AQIHelperDataV2 helper;
    public final long cacheKey;
    public final boolean forceRefresh;
    public final Handler handler;
    public final double latitude;
    public final double longitude;
    public final String locationId;
    public final AirQualityTestData.Model testModel;
    public final int timeOffset;

    @Override
    public final Object apply(Object t) {
        AQIHelperDataV2 helper = this.helper;
        long cacheKey = this.cacheKey;
        boolean forceRefresh = this.forceRefresh;

        Pair cachedPair = helper.getCacheData(cacheKey);
        boolean hasCacheData = AQIHelperDataV2.hasCacheData(cachedPair);
        Log.i("AQIHelperDataV2", "getAQIDetailByLocationId: hasCacheData = " + hasCacheData + " - forceRefresh = " + forceRefresh);

        // Only this branch skips the network; a missing cache always falls through to a fetch,
        // whatever forceRefresh says.
        if (hasCacheData && !forceRefresh) {
            final AqiAllData first = (AqiAllData) cachedPair.first;
            Objects.requireNonNull(first);
            final AqiAllData aqiAllData = first.setIsFromCache(true);

            ObjectHelper.requireNonNull(aqiAllData, "item is null");
            Observable valueObservable = new ObservableJust<>(aqiAllData);
            return valueObservable;
        }
        // Cached data exists but a refresh was requested: hand the cache off before loading
        if (hasCacheData) {
            // Posted rather than run inline, so the task runs on the Handler's thread while this
            // method goes on to build the request.
            CacheSaveTask cacheSaveTask = new CacheSaveTask(1, helper, cachedPair);
            handler.post(cacheSaveTask);
        }

        GeoPlace geoPlace = new GeoPlace();
        // GeoPlace stores coordinates as strings, so the doubles are converted with
        // String.valueOf.
        geoPlace.setLatitude(String.valueOf(latitude));
        geoPlace.setLongitude(String.valueOf(longitude));
        geoPlace.setLocationId(this.locationId);

        Log.i("AQIHelperDataV2", "getAqiAllDataObservable: locationId = " + this.locationId + " - testModel = " + (this.testModel != null));
        Observable nearestMonitorPoints = helper.dataManager.getNearestMonitorPointsV2(geoPlace);
        // The parse function receives the same GeoPlace and locationId and stores the place in the
        // database before parsing.
        return new ObservableMap<>(
                nearestMonitorPoints,
                new AqiParseFunction(
                        helper,
                        geoPlace,
                        this.locationId,
                        this.testModel,
                        this.timeOffset
                )
        );
    }
}
