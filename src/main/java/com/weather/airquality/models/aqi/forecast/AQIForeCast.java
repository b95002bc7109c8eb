/*
 * Builds an air-quality forecast from JSON and groups its timed records into calendar days.
 * createFromV2 reads one array into the flat record list, dropping exact repeats, and a second
 * array into the daily list as is. buildFromJson instead decodes pm2.5 and wind strings through
 * Decoder, creating records on the first non-empty add call and attaching later values by a
 * time-ordered walk. Both paths pass each new record through addRecord, which files it under the
 * ForecastDay whose day of month matches.
 */
package com.weather.airquality.models.aqi.forecast;

import android.text.TextUtils;

import app.toasts.AppLogger;

import androidx.core.util.Pair;

import com.weather.airquality.utils.Decoder;
import com.weather.airquality.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class AQIForeCast {
    private String id = "";
    private List<ForecastRecord> forecastRecord;


    /**
     * Filled only from createFromV2's second array, in input order and with duplicates kept.
     */
    private List<ForecastRecord> forecastDailyRecords;


    public int uTime;

    /**
     * One entry per distinct day of month, in order of first appearance.
     */
    private List<ForecastDay> forecastDays = new ArrayList();

    private int pday = -999;


    /**
     * Sets the named value on the records; values and records are walked together, so both must be
     * in ascending time order.
     */
    private void add(String key, List<Pair<Integer, Double>> values) {

        if (values.isEmpty()) return;

        // Only the first non-empty call creates records, one per value, so that call's value count
        // fixes how many records later keys can fill.
        if (forecastRecord == null) {
            forecastRecord = new ArrayList();
            for (Pair<Integer, Double> v: values) {
                ForecastRecord forecastRecord = new ForecastRecord(v.first);
                addRecord(forecastRecord);
                this.forecastRecord.add(forecastRecord);
            }
        }

        Iterator<ForecastRecord> i = forecastRecord.iterator();
        // Needs at least one record; an empty list here makes next() throw NoSuchElementException.
        ForecastRecord cur = i.next();
        ForecastRecord next = i.hasNext() ? i.next() : null;

        for (Pair<Integer, Double> v: values) {

            int time = v.first;

            // cur ends on the last record whose getuTime is at or below the value's time; a value
            // earlier than every record still goes to the first record.
            while (next != null && next.getuTime() <= time) {
                cur = next;
                next = i.hasNext() ? i.next() : null;
            }

            if (cur != null) {
                cur.set(key, v.second);
            }
        }
    }

    private void addRecord(ForecastRecord record) {

        try {

            // Records with no time, or one TimeUtils cannot turn into a Date, stay in the record
            // list but join no day.
            if (TextUtils.isEmpty(record.getTime())) return;

            Date date = TimeUtils.getLocalDate(record.getTime());

            if (date == null) return;

            Calendar forDate = Calendar.getInstance();
            forDate.setTimeZone(TimeZone.getDefault());
            forDate.setTime(date);

            // The day is taken in the default time zone, matching ForecastDay.getDayOfMonth, which
            // findForeCastDay compares against.
            int day = forDate.get(Calendar.DAY_OF_MONTH);
            ForecastDay foreCastDay = findForeCastDay(day);

            if (foreCastDay == null) {
                foreCastDay = new ForecastDay(date);
                this.forecastDays.add(foreCastDay);
            }

            foreCastDay.addRecord(record);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void buildFromJsonV2(JSONArray array, JSONArray dailyArray) {


        // The hourly list is cleared, but forecastDays and forecastDailyRecords are only appended
        // to; createFromV2 calls this once on a fresh instance.
        if (this.forecastRecord == null) {
            this.forecastRecord = new ArrayList<>();
        } else {
            this.forecastRecord.clear();
        }
        JSONObject jsonObject;
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                jsonObject = array.optJSONObject(i);
                ForecastRecord record = ForecastRecord.createByJsonV2(jsonObject);
                // contains uses ForecastRecord.equals over all nine fields, so two entries with
                // the same ts but different aqius are both kept and both filed into that day.
                if (!this.forecastRecord.contains(record)) {
                    this.forecastRecord.add(record);
                    addRecord(record);
                }
            }
        }

        if (this.forecastDailyRecords == null) {
            this.forecastDailyRecords = new ArrayList<>();
        }

        if (dailyArray != null) {
            for (int i = 0; i < dailyArray.length(); i++) {
                 jsonObject = dailyArray.optJSONObject(i);
                ForecastRecord record = ForecastRecord.createByJsonV2(jsonObject);
                this.forecastDailyRecords.add(record);
            }
        }

    }

    public static AQIForeCast createFromV2(JSONArray forecastRecords, JSONArray dailyRecords, String nodeKey) {

        AQIForeCast result = new AQIForeCast();
        result.buildFromJsonV2(forecastRecords, dailyRecords);

        result.id = nodeKey;

        return result;
    }


    /**
     * A missing "a" or "w" object or "pm25" array makes a later call throw NullPointerException,
     * which is logged, and null is returned.
     */
    public static AQIForeCast buildFromJson(JSONObject root) {

        try {

            AQIForeCast result = new AQIForeCast();
            JSONArray iterator;

            JSONObject object;

            result.uTime = root.optInt("t");

            object = root.optJSONObject("a");

            iterator = object.optJSONArray("pm25");

            result.add("pm25.low", Decoder.decodePm25(iterator.optString(0), result.uTime));
            result.add("pm25.high", Decoder.decodePm25(iterator.optString(1), result.uTime));

            object = root.optJSONObject("w");

            for (Iterator<String> it = object.keys(); it.hasNext(); ) {

                String key = it.next();

                result.add(key, Decoder.decodeWind(object.optString(key), result.uTime));
            }

            return result;

        } catch (Exception ex) {
            AppLogger.log(ex);
        }

        return null;
    }
    
    private ForecastDay findForeCastDay(int day) {

        for (ForecastDay foreCastDay: this.forecastDays) {
            // Compares day of month only, so the same day number in two different months shares
            // one entry.
            if (day == foreCastDay.getDayOfMonth()) return foreCastDay;
        }

        return null;
    }

    public List<ForecastRecord> getForecastDailyRecords() {
        return forecastDailyRecords;
    }

    public List<ForecastDay> getForecastDays() {
        return forecastDays;
    }

    public List<ForecastRecord> getForecastRecord() {
        return forecastRecord;
    }

    public String getId() {
        return id;
    }

    public int getPday() {
        return pday;
    }

    public int getuTime() {
        return uTime;
    }

    public void setForecastDailyRecords(List<ForecastRecord> forecastDailyRecords) {
        this.forecastDailyRecords = forecastDailyRecords;
    }

    public void setForecastDays(List<ForecastDay> forecastDays) {
        this.forecastDays = forecastDays;
    }

    public void setForecastRecord(List<ForecastRecord> forecastRecord) {
        this.forecastRecord = forecastRecord;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPday(int pday) {
        this.pday = pday;
    }

    public void setuTime(int uTime) {
        this.uTime = uTime;
    }
}
