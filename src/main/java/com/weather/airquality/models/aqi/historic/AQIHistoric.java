/*
 * Parses historic air-quality data from JSON into a list of AqiModel objects, one per series.
 * buildFromJson reads a top-level time and hour offset and turns each object of the "historic"
 * array into a model through AqiModel.buildFromJson. createFromV2 instead pivots a "pollution"
 * array of timestamped records. While the records are read, addToHashMap and createAqiMain share a
 * HashMap keyed by pollutant name, so each pollutant keeps one model that gains one entry per
 * record. An extra "aqi" model collects the overall index values.
 */
package com.weather.airquality.models.aqi.historic;

import androidx.core.util.Pair;

import android.text.TextUtils;

import pollutants.PollutantMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class AQIHistoric {
    private String id = "";
    /**
     * Can be replaced, even with null, through setHitoric, which is why addHistoric rebuilds it
     * before appending.
     */
    public List<AqiModel> hitoric = new ArrayList<>();
    public long uTime;
    public long hourOffset;

    private void addHistoric(Collection<AqiModel> hitoric) {
        if (this.hitoric == null) this.hitoric = new ArrayList<>();
        this.hitoric.addAll(hitoric);
    }

    /**
     * Any key that is not one of the record-level fields handled by createAqiMain is treated as a
     * pollutant name; its model is created and dated from the first record containing it, and
     * later records only append values.
     */
    private static void addToHashMap(HashMap<String, AqiModel> hash, JSONObject json) {
        Iterator<String> keys = json.keys();
        String ts = json.optString("ts");

        createAqiMain(json, hash, ts);

        while (keys.hasNext()) {
            String key = keys.next();
            if (ignoreKey(key)) continue;
            AqiModel model = hash.get(key);
            if (model == null) {
                model = new AqiModel();
                model.createDate(ts);
                model.setPolID(PollutantMapper.fromKey(key));
                hash.put(key, model);
            }
            JSONObject pollutant = json.optJSONObject(key);
            // A pollutant key whose value is not a JSON object throws NullPointerException here,
            // which createFromV2 does not catch.
            Objects.requireNonNull(pollutant);
            model.addPoll(ts, pollutant);
        }
    }

    public static AQIHistoric buildFromJson(JSONObject jsonGrains) {
        try {
            AQIHistoric aqiHistoric = new AQIHistoric();
            aqiHistoric.uTime = jsonGrains.optLong("time");
            // When "xtime" is absent the -1 default is not positive, so AqiModel.buildFromJson
            // keeps an hour offset of 0.
            aqiHistoric.hourOffset = jsonGrains.optLong("xtime", -1);

            // A missing "historic" array makes length() throw; the catch below turns that, like
            // any other failure, into a null result.
            JSONArray jsonArray = jsonGrains.optJSONArray("historic");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    AqiModel aqiModel = AqiModel.buildFromJson(aqiHistoric.uTime, aqiHistoric.hourOffset, jsonObject);
                    aqiHistoric.getHitoric().add(aqiModel);
                }
            }
            return aqiHistoric;
        } catch (Exception e) {
            return null;
        }
    }

    private static void createAqiMain(JSONObject json, HashMap<String, AqiModel> hash, String ts) {
        AqiModel model = hash.get("aqi");
        if (model == null) {
            model = new AqiModel();
            hash.put("aqi", model);
            model.setPolID("aqi");
        }
        model.getAqiCn().add(new Pair<>(ts, json.optDouble("aqicn", 0)));
        model.getAqiUs().add(new Pair<>(ts, json.optDouble("aqius", 0)));
        // Overwritten on every record, so the main-pollutant fields hold the values of the last
        // record read.
        model.mainUs = json.optString("mainus", "");
        model.mainCn = json.optString("maincn", "");
    }

    public static AQIHistoric createFromV2(JSONObject json, String id) {
        if (json == null) return null;

        JSONArray weather = json.optJSONArray("weather");
        JSONArray pollution = json.optJSONArray("pollution");

        AQIHistoric aqiHistoric = new AQIHistoric();
        aqiHistoric.setId(id);

        HashMap<String, AqiModel> hashMap = new HashMap<>();
        if (pollution != null) {
            for (int i = 0; i < pollution.length(); i++) {
                JSONObject jsonObject = pollution.optJSONObject(i);
                addToHashMap(hashMap, jsonObject);
            }
        }

        // HashMap gives no defined iteration order, so the order of models in the resulting list
        // is not fixed.
        Collection<AqiModel> collection = hashMap.values();
        aqiHistoric.addHistoric(collection);

        return aqiHistoric;
    }

    private static boolean ignoreKey(String s) {
        return TextUtils.equals(s, "ts")
                || TextUtils.equals(s, "aqius")
                || TextUtils.equals(s, "aqicn")
                || TextUtils.equals(s, "mainus")
                || TextUtils.equals(s, "maincn");
    }

    public List<AqiModel> getHitoric() {
        return hitoric;
    }

    public long getHourOffset() {
        return hourOffset;
    }

    public String getId() {
        return id;
    }

    public long getuTime() {
        return uTime;
    }

    public void setHitoric(List<AqiModel> hitoric) {
        this.hitoric = hitoric;
    }

    public void setHourOffset(long hourOffset) {
        this.hourOffset = hourOffset;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setuTime(long uTime) {
        this.uTime = uTime;
    }
}
