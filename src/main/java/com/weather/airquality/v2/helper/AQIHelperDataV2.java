/*
 * Each instance serves one listener and keeps the coordinates and refresh flag of its latest
 * request for onResult to read. A request runs off the main thread: AqiDetailLoader's results
 * reach AqiResultConsumer with stage 0, and errors reach the listener's error callback. A result
 * from stored data, or any result when no refresh is wanted, is cached and reported at once.
 * Otherwise an air pollution call runs first, and its answer goes to AQIDetailResponseHandler and
 * the save consumers. memoryCache and pendingKeys are static, so all instances share them.
 */
package com.weather.airquality.v2.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.weather.airquality.AirQualityModules;
import com.weather.airquality.GetAQIDataListener;
import com.weather.airquality.helper.AirQualityTestData;
import com.weather.airquality.models.address_info.GeoPlace;
import com.weather.airquality.models.aqi.AqiAllData;
import com.weather.airquality.models.aqi.detail.AQIDetail;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import androidx.core.util.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs one air quality request for one listener: stored data when it is fresh, otherwise the
 * server's answer, which is parsed and stored on the way (AqiDetailLoader, AqiParseFunction). A
 * manual request also refreshes the pollutant concentrations (AQIDetailResponseHandler) before
 * the result is reported.
 */
public class AQIHelperDataV2 {
    /**
     * Locations whose server request has not answered with data yet.
     */
    public static final Set<String> pendingKeys = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /**
     * The last answer per location, so stored data is found without a database read.
     */
    private static final Map<Long, AqiAllData> memoryCache = new ConcurrentHashMap<>();

    public final Context context;
    public final AqiDataRepository dataManager;
    public final GetAQIDataListener listener;
    /**
     * Receives each result with the index of the request stage that produced it.
     */
    public final Consumer<Pair<AqiAllData, Integer>> resultSubject = this::onResult;

    /**
     * Bound to the main looper and passed to AqiDetailLoader, so anything posted through it runs
     * on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by every getAQIDetailByLocationId call and read later in onResult, so a second call on
     * this instance before the first reports makes the first result use the new values.
     */
    private double latitude;
    private double longitude;
    private boolean refreshConcentrations;

    public AQIHelperDataV2(Context context, GetAQIDataListener listener) {
        this.context = context;
        this.dataManager = new AqiDataRepository(context);
        this.listener = listener;
    }

    /**
     * True only for fresh stored data, the (data, false) pair of getCacheData; (data, true) and
     * (null, true) both give false.
     */
    public static boolean hasCacheData(Pair cachedPair) {
        return cachedPair != null && Boolean.FALSE.equals(cachedPair.second);
    }

    /**
     * The instant as local time at the given offset (milliseconds east of UTC), in ISO 8601 with
     * that offset, e.g. "2024-03-05T17:00:00.000+07:00".
     */
    public static String getTimeInISOFormat(long time, int timeOffset) {
        // A zero offset prints as "Z", e.g. time 0 with offset 0 gives "1970-01-01T00:00:00.000Z".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        format.setTimeZone(new SimpleTimeZone(timeOffset, "offset"));
        return format.format(new Date(time));
    }

    /**
     * Takes the concentrations of an air pollution answer item: "components" in ug/m3 (co, no2,
     * o3, so2, pm2_5, pm10). CO is stored in mg/m3 like the main answer.
     */
    public static void fillAqiDetail(AQIDetail aqiDetail, JSONObject item) {
        JSONObject components = item.optJSONObject("components");
        if (components == null) {
            return;
        }
        // A field changes only when its key is present, so a missing pollutant keeps the value
        // aqiDetail already had; optDouble gives NaN for a non-numeric value, which is then stored
        // as "NaN".
        if (components.has("pm2_5")) {
            aqiDetail.concP25 = String.valueOf(components.optDouble("pm2_5"));
        }
        if (components.has("pm10")) {
            aqiDetail.concPm10 = String.valueOf(components.optDouble("pm10"));
        }
        if (components.has("o3")) {
            aqiDetail.concO3 = String.valueOf(components.optDouble("o3"));
        }
        if (components.has("no2")) {
            aqiDetail.concNo2 = String.valueOf(components.optDouble("no2"));
        }
        if (components.has("so2")) {
            aqiDetail.concSo2 = String.valueOf(components.optDouble("so2"));
        }
        if (components.has("co")) {
            // Rounded to a whole number first and then divided by 1000: 230.6 becomes 231 and then
            // 0.231.
            aqiDetail.concCo = String.valueOf(Math.round(components.optDouble("co")) / 1000.0);
        }
        // Set whenever components exists, even when none of its keys does; getCacheData measures
        // staleness from this time.
        aqiDetail.updatedTime = System.currentTimeMillis();
    }

    /**
     * The stored answer of a location and whether it is stale: (data, false) when fresh,
     * (data, true) when older than the module's cache time, (null, true) when there is none. The
     * database is only read off the main thread.
     */
    public Pair<AqiAllData, Boolean> getCacheData(long locationId) {
        // Memory comes first. On the main thread a missing entry is never looked up in the
        // database, so the answer is (null, true) even when the database holds data.
        AqiAllData data = memoryCache.get(locationId);
        if (data == null && Looper.myLooper() != Looper.getMainLooper()) {
            data = dataManager.load(String.valueOf(locationId));
            if (data != null) {
                memoryCache.put(locationId, data);
            }
        }
        if (data == null || data.getAqiDetail() == null) {
            return new Pair<>(null, true);
        }
        // The comparison is strict: with a cache time of 3600000 ms, data exactly one hour old
        // still counts as fresh.
        long age = System.currentTimeMillis() - data.getAqiDetail().updatedTime;
        return new Pair<>(data, age > AirQualityModules.getInstance().getAqiCacheDataTime());
    }

    /**
     * isManual forces a server request even when fresh data is stored (the stored data is shown
     * first) and refreshes the concentrations before the result is reported.
     */
    public void getAQIDetailByLocationId(double lat, double lon, long locationId, int timeOffset,
                                         boolean isManual, AirQualityTestData.Model model) {
        this.latitude = lat;
        this.longitude = lon;
        // A test model turns the refresh off even for a manual request.
        this.refreshConcentrations = isManual && model == null;
        String key = String.valueOf(locationId);
        pendingKeys.add(key);
        Observable.just(locationId)
                .flatMap(new AqiDetailLoader(this, locationId, isManual, handler, lat, lon, key, model, timeOffset))
                .subscribeOn(Schedulers.io())
                .subscribe(new AqiResultConsumer(this, 0), error -> onError((Throwable) error));
    }

    /**
     * Shows stored data while the request runs (CacheSaveTask).
     */
    public void showCacheData(AqiAllData data) {
        if (listener != null) {
            listener.onPreShowWithCacheData(data);
        }
    }

    private void onResult(Pair<AqiAllData, Integer> result) {
        AqiAllData data = result.first;
        // Stored results, results without a detail and requests that don't refresh all skip the
        // second call. data is used without a null check, so the stage must never deliver null.
        if (data.isFromCache() || !refreshConcentrations || data.getAqiDetail() == null) {
            saveResult(data);
            return;
        }
        // The second request uses the coordinates of the latest call, passed as text through a
        // GeoPlace.
        GeoPlace geoPlace = new GeoPlace();
        geoPlace.setLatitude(String.valueOf(latitude));
        geoPlace.setLongitude(String.valueOf(longitude));
        Pair<AqiAllData, Integer> pair = new Pair<>(data, result.second);
        dataManager.getAirPollution(geoPlace)
                .map(new AQIDetailResponseHandler(this, pair))
                .subscribeOn(Schedulers.io())
                .subscribe(new AqiSaveSuccessConsumer(this, pair), new AqiSaveErrorConsumer(this, pair));
    }

    private void onError(Throwable throwable) {
        if (listener != null) {
            listener.onGetLocationError(throwable);
        }
    }

    /**
     * Keeps the answer as the location's latest and reports it.
     */
    public void saveResult(AqiAllData data) {
        // Only data with a detail is cached. An id that is not a number skips the cache but is
        // still reported, and a null result is reported as well.
        if (data != null && data.getAqiDetail() != null) {
            try {
                memoryCache.put(Long.parseLong(data.getId()), data);
            } catch (NumberFormatException ignored) {
            }
        }
        if (listener != null) {
            listener.onGetLocationSuccess(data);
        }
    }
}
