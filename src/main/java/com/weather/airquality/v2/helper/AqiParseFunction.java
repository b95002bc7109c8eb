/*
 * Turns the nearest-monitor-points response body into AqiAllData and saves its parts. It first
 * stores the GeoPlace in AppDatabase, then reads the body or, when a test model is set, builds
 * sample JSON from a template. Empty text falls back to cached data for the locationId or fails,
 * and a response without status "success" and a data key fails with the server's message when one
 * is present. Parsed detail, forecast and history are each saved through the data manager only
 * when present.
 */
package com.weather.airquality.v2.helper;

import com.google.gson.Gson;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.weather.airquality.database.AppDatabase;
import com.weather.airquality.helper.AirQualityTestData;
import com.weather.airquality.models.address_info.GeoPlace;
import com.weather.airquality.models.aqi.AqiAllData;
import com.weather.airquality.models.aqi.forecast.AQIForeCast;
import com.weather.airquality.models.aqi.forecast.ForecastRecord;

import io.reactivex.functions.Function;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.json.JSONObject;

import okhttp3.ResponseBody;

public final class AqiParseFunction implements Function {
    public AqiParseFunction(AQIHelperDataV2 helper, GeoPlace geoPlace, String locationId, AirQualityTestData.Model testModel, int timeOffset) {
        this.helper = helper;
        this.geoPlace = geoPlace;
        this.locationId = locationId;
        this.testModel = testModel;
        this.timeOffset = timeOffset;
    }

    public final AQIHelperDataV2 helper;
    public final GeoPlace geoPlace;
    public final String locationId;
    public final AirQualityTestData.Model testModel;
    public final int timeOffset;

    @Override
    public final Object apply(Object t) throws Exception {
        ResponseBody response = (ResponseBody) t;
        AQIHelperDataV2 helper = this.helper;
        GeoPlace geoPlace = this.geoPlace;
        // Set before the insert so the stored GeoPlace carries this locationId.
        geoPlace.setLocationId(this.locationId);
        AppDatabase.getInstance(helper.context).geoPlaceDao().insert(geoPlace);
        // The body is read once here; test runs never read it.
        String data = this.testModel != null ? null : response.string();
        // A test model replaces the server response with templated sample data
        if (this.testModel != null) {
            data = AirQualityTestData.DATA.replaceAll("#lat", String.valueOf(this.testModel.lat())).replaceAll("#lon", String.valueOf(this.testModel.lon())).replaceAll("#city", this.testModel.city()).replaceAll("#country", this.testModel.country()).replaceAll("#name", this.testModel.addressName()).replaceAll("#state", this.testModel.state());
        }

        AqiAllData first;
        if (TextUtils.isEmpty(data)) {
            Log.i("AQIHelperDataV2", "parseDataV2: Empty data");
            // locationId must parse as a long here or Long.parseLong throws; the cached AqiAllData
            // is returned as stored, without the setIsFromCache call the loader makes.
            Pair cachedPair = helper.getCacheData(Long.parseLong(this.locationId));
            if (!AQIHelperDataV2.hasCacheData(cachedPair)) {
                // Throwing makes the stream emit an error instead of a value.
                throw new Exception("Empty data");
            }
            Log.i("AQIHelperDataV2", "Return cache data for show");
            return (AqiAllData) cachedPair.first;
        }
        JSONObject json = new JSONObject(data);
        // Removed once the text parses as JSON and before the status check, so a failed request
        // also clears the pending key; invalid JSON throws earlier and leaves it.
        AQIHelperDataV2.pendingKeys.remove(this.locationId);
        boolean success = json.has("data") && TextUtils.equals(json.optString("status", ""), "success");
        if (!success) {
            String msgFail = "Request fail";
            try {
                // If data is missing or not an object, requireNonNull throws inside this try and
                // the message stays plain "Request fail".
                JSONObject payload = json.optJSONObject("data");
                Objects.requireNonNull(payload);
                msgFail += "! Reason: " + payload.optString("message");
            } catch (Exception ignored) {}
            throw new Exception(msgFail);
        }
        JSONObject payload = json.optJSONObject("data");
        Objects.requireNonNull(payload);
        first = AqiAllData.createFromV2(payload, this.locationId);
        if (first.getAqiDetail() != null) {
            Log.i("AQIHelperDataV2", "New AQI data for key: " + this.locationId + ", AQI Index: " + first.getAqiDetail().getAqi());
            Log.i("AQIHelperDataV2", "AQI Details:\n" + new Gson().toJson(first.getAqiDetail()));
            helper.dataManager.saveDetail(first.getAqiDetail());
        }

        AQIForeCast foreCast = first.getAqiForeCast();
        if (foreCast != null) {
            // Test data gets fresh timestamps and random hourly AQI values
            if (this.testModel != null) {
                long time = System.currentTimeMillis();
                List<ForecastRecord> forecasts = foreCast.getForecastRecord();
                Random random = new Random();
                for (ForecastRecord r: forecasts) {
                    r.setTime(AQIHelperDataV2.getTimeInISOFormat(time, this.timeOffset));
                    r.setAqius(String.valueOf(random.nextInt(200)));
                    time += 1000L*60*60*2;
                }

                long timeDaily = System.currentTimeMillis();
                // Daily records start at now and step 24 hours (86,400,000 ms).
                for (ForecastRecord r : foreCast.getForecastDailyRecords()) {
                    r.setTime(AQIHelperDataV2.getTimeInISOFormat(timeDaily, this.timeOffset));
                    timeDaily += 1000L*60*60*24;
                }
            }
            // Saved after the test rewrite, so test forecasts are stored with the new times and
            // values.
            helper.dataManager.saveForeCast(foreCast);
        }
        if (first.getAqiHistoric() != null) {
            helper.dataManager.saveHistory(first.getAqiHistoric());
        }
        return first;
    }
}
