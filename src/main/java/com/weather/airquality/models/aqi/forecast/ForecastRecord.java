/*
 * Holds one forecast entry with every value kept as the string found in the JSON, parsing only
 * when an AQI number is requested. createByJsonV2 fills the fields from recognised keys, and
 * equals and hashCode cover all nine fields so AQIForeCast can drop exact repeats. getHighAqi
 * chooses between mAqius and mAqicn according to the aqi index read from AirQualityModules on each
 * call.
 */
package com.weather.airquality.models.aqi.forecast;

import com.weather.airquality.AirQualityModules;
import com.weather.airquality.utils.NumberUtils;

import java.util.Iterator;
import java.util.Objects;

import org.json.JSONObject;

public class ForecastRecord {

    /**
     * Each field stays null when its key is absent from the JSON; a present key always gives a
     * non-null string.
     */
    private String mTime;
    private String mAqius;
    private String mAqicn;
    private String mTemp;
    private String mTempMin;
    private String mPressure;
    private String mHumidity;
    private String mWind;
    private String mWindDirection;

    public static ForecastRecord createByJsonV2(JSONObject object) {
        ForecastRecord record = new ForecastRecord();

        // Only keys listed in the switch are copied and unknown keys are ignored; numbers come
        // back as text, so {"aqius":42} sets mAqius to "42".
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            switch (iterator.next()) {
                case "ts":
                    record.mTime = object.optString("ts", "");
                    break;
                case "aqicn":
                    record.mAqicn = object.optString("aqicn", "");
                    break;
                case "aqius":
                    record.mAqius = object.optString("aqius", "");
                    break;
                case "tp":
                    record.mTemp = object.optString("tp", "");
                    break;
                case "tp_min":
                    record.mTempMin = object.optString("tp_min", "");
                    break;
                case "pr":
                    record.mPressure = object.optString("pr", "");
                    break;
                case "hu":
                    record.mHumidity = object.optString("hu", "");
                    break;
                case "wd":
                    record.mWindDirection = object.optString("wd", "");
                    break;
                case "ws":
                    record.mWind = object.optString("ws", "");
                    break;
            }
        }
        return record;
    }

    @Deprecated
    public ForecastRecord(Integer integer) {
    }

    public ForecastRecord() {

    }

    @Deprecated()
    public long getuTime() {
        return 0;
    }

    @Deprecated()
    public void set(String key, Double second) {
    }

    public String getAqicn() {
        return mAqicn;
    }

    public String getAqius() {
        return mAqius;
    }

    /**
     * Reads the setting on every call, so the same record can return a different value after the
     * aqi index changes; index 0 selects mAqius, any other value mAqicn.
     */
    public Double getHighAqi() {
        return NumberUtils.parseDouble(AirQualityModules.getInstance().getAqiIndex() == 0 ? mAqius : mAqicn);
    }

    /**
     * Math.round rounds half up before the cast to int, so 42.5 gives 43 and 42.4 gives 42.
     */
    public int getHighAqiRound() {
        return (int) Math.round(getHighAqi());
    }

    public String getHumidity() {
        return mHumidity;
    }

    public String getPressure() {
        return mPressure;
    }

    public String getTemp() {
        return mTemp;
    }

    public String getTempMin() {
        return mTempMin;
    }

    public String getTime() {
        return mTime;
    }

    public String getWind() {
        return mWind;
    }

    public String getWindDirection() {
        return mWindDirection;
    }

    /**
     * Checks for null only, so a key present with an empty string still counts as a value; true
     * when either index is missing.
     */
    public boolean isNotHaveAqiValue() {
        return mAqicn == null || mAqius == null;
    }

    public void setAqicn(String aqicn) {
        mAqicn = aqicn;
    }

    public void setAqius(String aqius) {
        mAqius = aqius;
    }

    public void setHumidity(String humidity) {
        mHumidity = humidity;
    }

    public void setPressure(String pressure) {
        mPressure = pressure;
    }

    public void setTemp(String temp) {
        mTemp = temp;
    }

    public void setTempMin(String tempMin) {
        mTempMin = tempMin;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public void setWind(String wind) {
        mWind = wind;
    }

    public void setWindDirection(String windDirection) {
        mWindDirection = windDirection;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ForecastRecord)) return false;
        ForecastRecord record = (ForecastRecord) o;
        // The negated chain is true only when all nine fields are pairwise equal, with
        // Objects.equals treating two nulls as equal.
        return !(!Objects.equals(mTime, record.mTime) || !Objects.equals(mAqius, record.mAqius) || !Objects.equals(mAqicn, record.mAqicn) || !Objects.equals(mTemp, record.mTemp) || !Objects.equals(mTempMin, record.mTempMin) || !Objects.equals(mPressure, record.mPressure) || !Objects.equals(mHumidity, record.mHumidity) || !Objects.equals(mWind, record.mWind) || !Objects.equals(mWindDirection, record.mWindDirection));
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields as equals, keeping the two consistent; a field added to one
        // must be added to the other.
        return Objects.hash(mTime, mAqius, mAqicn, mTemp, mTempMin, mPressure, mHumidity, mWind, mWindDirection);
    }

    @Override
    public String toString() {
        return "ForecastRecord{" +
                "mTime='" + mTime + '\'' +
                ", mAqius='" + mAqius + '\'' +
                ", mAqicn='" + mAqicn + '\'' +
                ", mTemp='" + mTemp + '\'' +
                ", mTempMin='" + mTempMin + '\'' +
                ", mPressure='" + mPressure + '\'' +
                ", mHumidity='" + mHumidity + '\'' +
                ", mWind='" + mWind + '\'' +
                ", mWindDirection='" + mWindDirection + '\'' +
                '}';
    }
}
