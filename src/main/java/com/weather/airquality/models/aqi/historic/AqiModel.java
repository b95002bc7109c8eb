/*
 * Holds one pollutant's history in two forms. Records from the V2 format arrive through addPoll as
 * timestamped aqiUs, aqiCn and concentration lists. buildFromJson instead decodes an hour-indexed
 * series into data, together with a start date, its hour of day hstart and an hour offset. That
 * series drives the chart helpers: getDataWeek keeps the first week, getAllDataGroupByDay fills
 * hour gaps and splits the series into calendar days counting backward from hstart, and
 * getListMaxValInDay reduces those days to six daily maxima. getStringDate, getDay and
 * getTimeInMilli map an hour index back to a clock hour, a day label or an instant before date.
 */
package com.weather.airquality.models.aqi.historic;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import androidx.core.util.Pair;


import app.dialogs.ThreadModelReader;

import app.toasts.AppLogger;

import com.weather.airquality.models.PollutantType;
import com.weather.airquality.utils.Decoder;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AqiModel {
    /**
     * Whole hours between the series time and its hour offset, never negative; added to each hour
     * index before mapping it to a clock hour.
     */
    private int hoffset;
    /**
     * Hour of day (0 to 23, default time zone) of date, from which hour indices count backward.
     */
    private long hstart;
    private List<Pair<String, Double>> aqiUs = new ArrayList<>();
    private List<Pair<String, Double>> aqiCn = new ArrayList<>();
    private List<Pair<String, Double>> conC = new ArrayList<>();
    private Date date;
    /**
     * Pairs of hour index and value; the grouping methods assume the indices ascend.
     */
    private List<Pair<Integer, Double>> data;
    private List<Pair<Integer, Double>> dataCn;
    public String mainUs;
    public String mainCn;
    @PollutantType
    private String polID;

    public AqiModel() {}

    public static AqiModel buildFromJson(long uTime, long hourOffset, JSONObject jsonObject) {
        int hoffset = 0;
        try {
            // Example: uTime 10800 and hourOffset 3600 give (10800 - 3600) / 3600 = 2 hours; an
            // offset later than uTime would give a negative value and is clamped to 0.
            if (hourOffset > 0) {
                hoffset = (int) ((uTime - hourOffset) / 3600);
                if (hoffset < 0) hoffset = 0;
            }

            String polID = jsonObject.getString("n");
            String data = jsonObject.getString("d");

            // Times are in seconds; the start date is one hour after uTime, converted to
            // milliseconds.
            Date date = new Date((uTime + 3600) * 1000);
            List<Pair<Integer, Double>> pairs = Decoder.decode(data);
            AqiModel aqiModel = new AqiModel(polID, date, pairs, hoffset);

            return aqiModel;
        } catch (Exception jsonParseException) {
            jsonParseException.printStackTrace();
        }
        return null;
    }

    private List<Pair<Integer, Double>> getDataWeek() {
        if (data == null) {
            return new ArrayList<>();
        }
        ArrayList<Pair<Integer, Double>> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            Pair<Integer, Double> d = data.get(i);
            // 168 is 7 × 24, so only the first week of hourly indices is kept.
            if (d.first <= 168) {
                list.add(d);
            }
        }
        return list;
    }

    /**
     * Constructor for AqiModel.
     *
     * @param polID Polution id
     * @param date  Start date
     * @param data  Data
     */
    public AqiModel(String polID, Date date, List<Pair<Integer, Double>> data, int hoffset) {
        this.polID = polID;
        this.date = date;
        this.hoffset = hoffset;
        this.data = data;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        hstart = calendar.get(Calendar.HOUR_OF_DAY);
    }

    public void addPoll(String ts, JSONObject json) {
        aqiUs.add(new Pair<>(ts, json.optDouble("aqius", 0)));
        aqiCn.add(new Pair<>(ts, json.optDouble("aqicn", 0)));
        conC.add(new Pair<>(ts, json.optDouble("conc", 0)));
    }

    /**
     * After "T" becomes a space and "Z" is dropped, the timestamp must match the pattern including
     * milliseconds, otherwise Joda-Time throws IllegalArgumentException; it is read as UTC.
     */
    public void createDate(String ts) {
        DateTime dateTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSS").withZoneUTC()
                .parseDateTime(ts.replace("T", " ").replace("Z", ""));
        date = new Date(dateTime.getMillis());
    }

    /**
     * Returns the hour index of the last entry, 0 when data is null or empty; it relies on data
     * being sorted.
     */
    public int duration() {
        if (data == null) return 0;
        int d = 0;
        for (int i = 0; i < data.size(); i++) {
            d = data.get(i).first;
        }
        return d;
    }

    public List<List<Pair<Integer, Double>>> getAllDataGroupByDay() {
        List<List<Pair<Integer, Double>>> dataGroup = new ArrayList<>();
        List<Pair<Integer, Double>> list = getDataWeek();
        if (list == null || list.isEmpty()) {
            return dataGroup;
        }

        List<Pair<Integer, Double>> subList = new ArrayList<>();

        // lpos is the next unused entry of list; every hour from 0 to the last index yields
        // exactly one element, so gaps are filled. Example: entries (0,5),(2,7) give (0,5), then
        // (1,5) copied from the previous entry, then (2,7).
        int lpos = 0;
        int hours = list.get(list.size() - 1).first;
        for (int i = 0; i <= hours; i++) {
            Pair<Integer, Double> element = list.get(lpos);
            if (i < element.first) {
                // Before the first entry is consumed, a gap takes the first entry's own value.
                if (lpos != 0) {
                    element = list.get(lpos - 1);
                }
                element = new Pair<>(i, element.second);
            } else {
                lpos++;
            }

            // hour of day for this entry; 0 closes the current day
            long end = hstart - (hoffset + i);
            while (end < 0) end += 24;

            subList.add(element);
            // Example: hstart 10 and hoffset 2 make i = 8 close a day; the last hour always closes
            // the final, possibly partial, group.
            if (end == 0 || i == hours) {
                dataGroup.add(new ArrayList<>(subList));
                subList.clear();
            }
        }
        AppLogger.log("getAllDataGroupByDay : " + dataGroup.size());
        return dataGroup;
    }

    public List<Pair<String, Double>> getAqiCn() {
        return aqiCn;
    }

    public List<Pair<String, Double>> getAqiUs() {
        return aqiUs;
    }

    public List<Pair<String, Double>> getConCs() {
        return conC;
    }

    public List<Pair<Integer, Double>> getData() {
        return data;
    }

    public Date getDate() {
        return date;
    }

    public String getDay(int position) {
        Date getDate = new Date();
        getDate.setTime(this.date.getTime() - (position * (3600 * 1000)));

        // Formats the date position hours before date as weekday abbreviation and day of month,
        // using the default locale and time zone.
        SimpleDateFormat form = new SimpleDateFormat("E dd");
        return form.format(getDate);
    }

    public int getHoffset() {
        return hoffset;
    }

    public long getHstart() {
        return hstart;
    }

    public List<Pair<Integer, Double>> getListMaxValInDay() {
        List<List<Pair<Integer, Double>>> groupByDay = getAllDataGroupByDay();
        List<Pair<Integer, Double>> maxList = new ArrayList<>();
        for (List<Pair<Integer, Double>> dayData : groupByDay) {
            Pair<Integer, Double> fromEnd = getMaxValueInDay(dayData);
            maxList.add(fromEnd);
        }

        if (maxList.isEmpty()){
            return maxList;
        }

        // Returns exactly six pairs whenever there is at least one day: extra days are cut, and
        // missing ones are padded.
        if (maxList.size() > 6) {
            List<Pair<Integer, Double>> subMaxList = maxList.subList(0, 6);
            return new ArrayList<>(subMaxList);
        } else if (maxList.size() < 6) {
            // Padding copies the value of the pair returned here and steps its hour index by 24
            // per added day, e.g. four days get two pads at +24 and +48.
            Pair<Integer, Double> fromEnd = ThreadModelReader.getFromEnd(maxList, 1);
            int ind = 6 - maxList.size();

            for (int i = 0; i < ind; i++) {
                maxList.add(maxList.size(), new Pair<>(fromEnd.first + 24 * (i + 1), fromEnd.second));
            }
        }
        return maxList;
    }

    public String getMainCn() {
        return mainCn;
    }

    public String getMainUs() {
        return mainUs;
    }

    public Pair<Integer, Double> getMaxValueInDay(List<Pair<Integer, Double>> dayData) {
        if (dayData.isEmpty()) return new Pair<>(0, 0d);
        Pair<Integer, Double> maxVal = dayData.get(0);
        for (Pair<Integer, Double> p : dayData) {
            // Using <= lets a later entry win a tie.
            if (maxVal.second <= p.second) maxVal = p;
        }
        // A zero maximum is reported as 0.01 at the same hour index; an empty day gives (0, 0.0).
        if (maxVal.second == 0) return new Pair<>(maxVal.first, 0.01);
        return maxVal;
    }

    @PollutantType
    public String getPolID() {
        return polID;
    }

    public String getStringDate(Pair<Integer, Double> pair) {
        // Example: hstart 3, index 5 and hoffset 0 give -2, wrapped to 22, returned as the string
        // "22".
        long diff = hstart - (pair.first + hoffset);
        while (diff < 0) {
            diff += 24;
        }
        return diff + "";
    }

    public long getTimeInMilli(int position) {
        return this.date.getTime() - (position * 3600 * 1000);
    }

    public void setAqiCn(List<Pair<String, Double>> aqiCn) {
        this.aqiCn = aqiCn;
    }

    public void setAqiUs(List<Pair<String, Double>> aqiUs) {
        this.aqiUs = aqiUs;
    }

    public void setConCs(List<Pair<String, Double>> conCs) {
        this.conC = conCs;
    }

    public void setData(ArrayList<Pair<Integer, Double>> data) {
        this.data = data;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setHoffset(int hoffset) {
        this.hoffset = hoffset;
    }

    public void setHstart(int hstart) {
        this.hstart = hstart;
    }

    public void setMainCn(String mainCn) {
        this.mainCn = mainCn;
    }

    public void setMainUs(String mainUs) {
        this.mainUs = mainUs;
    }

    public void setPolID(@PollutantType String id) {
        this.polID = id;
    }

    /**
     * Gson deserializer for lists of string/double pairs; input that is not an array yields an
     * empty list.
     */
    public static class PairListAdapter implements JsonDeserializer<List<Pair<String, Double>>> {
        private PairListAdapter() {}

        // accepts pairs stored under either "first"/"second" or "a"/"b"
        @Override
        public List<Pair<String, Double>> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            List<Pair<String, Double>> value = new ArrayList<>();

            if (json instanceof JsonArray) {
                Map<String, JsonElement> list;
                for (JsonElement jsonElement : ((JsonArray) json).asList()) {
                    if (jsonElement instanceof JsonObject) {
                        // An element whose values cannot be read as string or double is skipped;
                        // missing keys leave "" and 0.0.
                        try {
                            list = ((JsonObject) jsonElement).asMap();
                            String key = "";
                            Double val = 0.;

                            if (list.containsKey("first")) {
                                JsonElement first = list.get("first");
                                key = first.getAsString();
                            } else if (list.containsKey("a")) {
                                JsonElement a = list.get("a");
                                key = a.getAsString();
                            }

                            if (list.containsKey("second")) {
                                val = list.get("second").getAsDouble();
                            } else if (list.containsKey("b")) {
                                val = list.get("b").getAsDouble();
                            }

                            value.add(new Pair<>(key, val));

                        } catch (Exception ignored) {
                        }
                    }
                }
            }
            return value;
        }
    }
}
