/*
 * Builds every air quality request as one query string, Base64-encodes it into a single "param"
 * value and sends it through a shared Retrofit service; the two public calls differ only in type
 * number and path. Storage goes the other way: the save methods hand each part to DataLocal, and
 * load rebuilds an AqiAllData from three DAOs. The service is static, so all instances share it
 * until the weather domain changes.
 */
package com.weather.airquality.v2.helper;

import android.content.Context;
import android.text.TextUtils;

import com.weather.airquality.database.AppDatabase;
import com.weather.airquality.database.DataLocal;
import com.weather.airquality.models.address_info.GeoPlace;
import com.weather.airquality.models.aqi.AqiAllData;
import com.weather.airquality.models.aqi.detail.AQIDetail;
import com.weather.airquality.models.aqi.forecast.AQIForeCast;
import com.weather.airquality.models.aqi.historic.AQIHistoric;
import com.weather.airquality.network.AqiApi;
import com.weather.airquality.network.helper.EncodeHelper;

import java.util.HashMap;
import java.util.Map;

import app.weather.WeatherManager;
import io.reactivex.Observable;
import okhttp3.ResponseBody;

/**
 * Where air quality comes from and goes to: the weather server's api.php for the answers, the
 * module's database for what was received.
 */
public class AqiDataRepository {
    /** Current, forecast and history of the monitor points nearest to a place. */
    public static final int TYPE_NEAREST_MONITOR_POINTS = 11;
    /** The pollutant concentrations at a place now. */
    public static final int TYPE_AIR_POLLUTION = 12;

    /**
     * Read and replaced only inside the synchronized api(), together with apiDomain.
     */
    private static AqiApi api;
    private static String apiDomain;

    private final Context context;
    private final DataLocal dataLocal;

    public AqiDataRepository(Context context) {
        this.context = context;
        this.dataLocal = new DataLocal(context);
    }

    /**
     * The server's one service, rebuilt when the weather domain changes.
     */
    private static synchronized AqiApi api(String domain) {
        // Compared with TextUtils.equals, so only a real change of domain builds a new client and
        // service; the first call always builds one.
        if (api == null || !TextUtils.equals(domain, apiDomain)) {
            api = AqiApi.Factory.create(domain);
            apiDomain = domain;
        }
        return api;
    }

    /**
     * "version=1&type=N&app_id=...&request=<inner URL>", sent encoded as the one "param" value.
     */
    private Observable<ResponseBody> request(int type, String path, GeoPlace geoPlace) {
        WeatherManager manager = WeatherManager.getInstance();
        // Without a weather service the app_id is sent empty instead of failing.
        String appId = manager.weatherService != null ? manager.weatherService.appId : "";
        // The inner values are not URL-escaped here; the Base64 step makes the whole string safe
        // in a query, which is why getData takes the value as already encoded.
        String request = "version=1&type=" + type + "&app_id=" + appId
                + "&request=https://aqi.weather.example/" + path
                + "?lat=" + geoPlace.getLatitude() + "&lon=" + geoPlace.getLongitude();
        Map<String, String> params = new HashMap<>();
        params.put("param", EncodeHelper.encodeBase64(request));
        return api(manager.weatherDomain).getData(params);
    }

    public Observable<ResponseBody> getNearestMonitorPointsV2(GeoPlace geoPlace) {
        return request(TYPE_NEAREST_MONITOR_POINTS, "v2/nearest_monitor_points", geoPlace);
    }

    public Observable<ResponseBody> getAirPollution(GeoPlace geoPlace) {
        return request(TYPE_AIR_POLLUTION, "v2/air_pollution", geoPlace);
    }

    public void saveDetail(AQIDetail aqiDetail) {
        dataLocal.saveAQIDetail(aqiDetail);
    }

    public void saveForeCast(AQIForeCast aqiForeCast) {
        dataLocal.saveAQIForeCast(aqiForeCast);
    }

    public void saveHistory(AQIHistoric aqiHistoric) {
        dataLocal.saveAQIHistoric(aqiHistoric);
    }

    /**
     * The stored answer for a location, or null when no detail is stored for it. Must not run on
     * the main thread.
     */
    public AqiAllData load(String id) {
        AppDatabase database = AppDatabase.getInstance(context);
        AQIDetail detail = database.aqiDetailDao().loadById(id);
        // The detail alone decides whether an answer is stored; a forecast or history without a
        // detail does not count.
        if (detail == null) {
            return null;
        }
        AqiAllData data = new AqiAllData(id);
        data.setAqiDetail(detail);
        // Forecast and history are not checked; whatever their DAOs return for this id is set as
        // it is.
        data.setAqiForeCast(database.aqiForeCastDao().loadById(id));
        data.setAqiHistoric(database.aqiHistoricDao().loadById(id));
        return data;
    }
}
