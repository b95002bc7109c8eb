/*
 * Holds the current air quality of one place, filled in stages. createFromV2 reads the readings,
 * then createCity and createLocation add the place from the enclosing result, and
 * mergeWithBzPollutants may replace concentrations with those of a more detailed answer. The
 * getters for the index and main pollutant choose the US or CN value from the module setting at
 * the moment they are called, so a scale change takes effect without reloading. All fields are
 * public and mutable.
 */
package com.weather.airquality.models.aqi.detail;

import android.text.TextUtils;

import com.weather.airquality.AirQualityModules;
import com.weather.airquality.helper.SettingConstants;
import com.weather.airquality.models.aqi.detail.standards.Co;
import com.weather.airquality.models.aqi.detail.standards.Concentration;
import com.weather.airquality.models.aqi.detail.standards.No2;
import com.weather.airquality.models.aqi.detail.standards.O3_2;
import com.weather.airquality.models.aqi.detail.standards.Pm10;
import com.weather.airquality.models.aqi.detail.standards.Pm25;
import com.weather.airquality.models.aqi.detail.standards.Pollutants;
import com.weather.airquality.models.aqi.detail.standards.So2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The current air quality of one location, one row of the AQIDetail table. Every reading is kept
 * as the string the answer carried; a missing reading stays null. For each pollutant the US index
 * (mPm25, mPm10, mO3, mNo2, mSo2, mCo), the CN index (the *Cn fields) and the concentration
 * (the conc* fields, in ug/m3; CO in mg/m3) are stored.
 */
public class AQIDetail {
    /**
     * Starts as an empty string rather than null, so getId never returns null on a fresh object.
     */
    public String id = "";
    public String mAqi;
    public String aqiCN;
    public String mCity;
    public String mDominentpol;
    public String mIdx;
    public String mCo;
    public String mHumidity;
    public String mNo2;
    public String mO3;
    public String mPressure;
    public String mPm25;
    public String mSo2;
    public String mTemp;
    public String mWind;
    public String mainAqiUs;
    public String mainAQiCn;
    public String location;
    public String mPm25Cn;
    public String concP25;
    public String mPm10;
    public String mPm10Cn;
    public String concPm10;
    public String mO32Cn;
    public String concO3;
    public String mNo2Cn;
    public String concNo2;
    public String mSo2Cn;
    public String concSo2;
    public String mCoCn;
    public String concCo;
    public String mTempMin;
    public String mWindDirection;
    public String timeString;
    public String name;
    public String rawCity;
    public String state;
    public String country;
    /**
     * None of this class's methods set it; it stays 0 until a caller assigns it.
     */
    public long updatedTime;

    public AQIDetail() {
    }

    /**
     * Reads the "current" object of the answer: its time stamp, both indexes with their main
     * pollutant, the weather readings and one object per pollutant (p2, p1, o3, n2, s2, co) holding
     * aqius, aqicn and conc.
     */
    public static AQIDetail createFromV2(JSONObject current, String id) {
        AQIDetail detail = new AQIDetail();
        detail.id = id;
        // mIdx always mirrors the id passed in.
        detail.mIdx = id;
        detail.timeString = optString(current, "ts");
        detail.mAqi = optString(current, "aqius");
        detail.aqiCN = optString(current, "aqicn");
        detail.mainAqiUs = optString(current, "mainus");
        detail.mainAQiCn = optString(current, "maincn");
        // The dominant pollutant follows the US scale, whichever scale is chosen.
        detail.mDominentpol = detail.mainAqiUs;
        detail.mTemp = optString(current, "tp");
        detail.mTempMin = optString(current, "tp_min");
        detail.mPressure = optString(current, "pr");
        detail.mHumidity = optString(current, "hu");
        detail.mWind = optString(current, "ws");
        detail.mWindDirection = optString(current, "wd");

        // When a pollutant object is absent, its three fields stay null.
        JSONObject p2 = current.optJSONObject("p2");
        if (p2 != null) {
            detail.mPm25 = optString(p2, "aqius");
            detail.mPm25Cn = optString(p2, "aqicn");
            detail.concP25 = optString(p2, "conc");
        }
        JSONObject p1 = current.optJSONObject("p1");
        if (p1 != null) {
            detail.mPm10 = optString(p1, "aqius");
            detail.mPm10Cn = optString(p1, "aqicn");
            detail.concPm10 = optString(p1, "conc");
        }
        JSONObject o3 = current.optJSONObject("o3");
        if (o3 != null) {
            detail.mO3 = optString(o3, "aqius");
            detail.mO32Cn = optString(o3, "aqicn");
            detail.concO3 = optString(o3, "conc");
        }
        JSONObject n2 = current.optJSONObject("n2");
        if (n2 != null) {
            detail.mNo2 = optString(n2, "aqius");
            detail.mNo2Cn = optString(n2, "aqicn");
            detail.concNo2 = optString(n2, "conc");
        }
        JSONObject s2 = current.optJSONObject("s2");
        if (s2 != null) {
            detail.mSo2 = optString(s2, "aqius");
            detail.mSo2Cn = optString(s2, "aqicn");
            detail.concSo2 = optString(s2, "conc");
        }
        JSONObject co = current.optJSONObject("co");
        if (co != null) {
            detail.mCo = optString(co, "aqius");
            detail.mCoCn = optString(co, "aqicn");
            detail.concCo = optString(co, "conc");
        }
        return detail;
    }

    /**
     * A missing key gives null, so an absent reading is told apart from an empty one.
     */
    private static String optString(JSONObject json, String key) {
        // JSON null is also treated as missing; numbers come back as their text form, e.g. 22.1
        // becomes "22.1".
        return json.has(key) && !json.isNull(key) ? json.optString(key) : null;
    }

    /**
     * The place the answer names: the station name, its city, state and country.
     */
    public void createCity(JSONObject result) {
        name = optString(result, "name");
        rawCity = optString(result, "city");
        state = optString(result, "state");
        country = optString(result, "country");
        // When the city is missing or empty, the station name stands in, e.g. a null city with a
        // name gives mCity = name.
        mCity = TextUtils.isEmpty(rawCity) ? name : rawCity;
    }

    /**
     * The station's position, kept as "lat,lon"; the answer gives it as a point whose coordinates
     * are [lon, lat].
     */
    public void createLocation(JSONObject result) {
        JSONObject point = result.optJSONObject("location");
        JSONArray coordinates = point != null ? point.optJSONArray("coordinates") : null;
        if (coordinates != null && coordinates.length() >= 2) {
            // Index 1 is latitude, so [106.7, 10.8] becomes "10.8,106.7". With fewer than two
            // entries, location keeps its old value; a non-numeric entry prints as NaN.
            location = coordinates.optDouble(1) + "," + coordinates.optDouble(0);
        }
    }

    /**
     * Takes the concentrations of the detailed answer for the pollutants it has; the others keep
     * their values.
     */
    public void mergeWithBzPollutants(Pollutants pollutants) {
        // A null argument, or a pollutant the detailed answer lacks, leaves the existing
        // concentration untouched.
        if (pollutants == null) {
            return;
        }
        Pm25 pm25 = pollutants.getPm25();
        if (pm25 != null) {
            concP25 = valueOf(pm25.getConcentration(), concP25);
        }
        Pm10 pm10 = pollutants.getPm10();
        if (pm10 != null) {
            concPm10 = valueOf(pm10.getConcentration(), concPm10);
        }
        O3_2 o3 = pollutants.getO3();
        if (o3 != null) {
            concO3 = valueOf(o3.getConcentration(), concO3);
        }
        No2 no2 = pollutants.getNo2();
        if (no2 != null) {
            concNo2 = valueOf(no2.getConcentration(), concNo2);
        }
        So2 so2 = pollutants.getSo2();
        if (so2 != null) {
            concSo2 = valueOf(so2.getConcentration(), concSo2);
        }
        Co co = pollutants.getCo();
        if (co != null) {
            concCo = valueOf(co.getConcentration(), concCo);
        }
    }

    /**
     * Falls back to the current text when there is no concentration or value; otherwise it returns
     * the value's text form.
     */
    private static String valueOf(Concentration concentration, String current) {
        if (concentration == null || concentration.getValue() == null) {
            return current;
        }
        return String.valueOf(concentration.getValue());
    }

    /**
     * True when the chosen scale is the US one (the default).
     */
    private static boolean useUs() {
        // Asks the module on every call instead of caching the setting.
        return AirQualityModules.getInstance().getAqiIndex() == SettingConstants.AQIIndex.us;
    }

    /**
     * The index on the chosen scale, e.g. "57".
     */
    public String getAqi() {
        return useUs() ? mAqi : aqiCN;
    }

    /**
     * The index on the chosen scale as a whole number; -1 when the answer had none.
     */
    public int getReallyAqiIntValue() {
        String value = getAqi();
        // A missing or empty index gives -1. Otherwise it is rounded, so "57.6" becomes 58, and
        // text that does not parse also gives -1.
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        try {
            return (int) Math.round(Double.parseDouble(value));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The main pollutant on the chosen scale, e.g. "p2".
     */
    public String getMainPollutant() {
        return useUs() ? mainAqiUs : mainAQiCn;
    }

    public String getId() {
        return id;
    }

    public String getCity() {
        return mCity;
    }

    public String getName() {
        return name;
    }

    public String getRawCity() {
        return rawCity;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getTimeString() {
        return timeString;
    }

    public String getConcP25() {
        return concP25;
    }

    public String getConcPm10() {
        return concPm10;
    }

    public String getConcO3() {
        return concO3;
    }

    public String getConcNo2() {
        return concNo2;
    }

    public String getConcSo2() {
        return concSo2;
    }

    public String getConcCo() {
        return concCo;
    }

    public String getTemp() {
        return mTemp;
    }

    public String getHumidity() {
        return mHumidity;
    }

    public String getPressure() {
        return mPressure;
    }

    public String getWind() {
        return mWind;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }
}
