/*
 * Gathers the current reading, forecast, history and a Bz detail for one location id. The data
 * comes either from a single v2 JSON response or from pieces bound separately. createFromV2 fills
 * detail, forecast and history, and swallows any failure so that a partly filled object is still
 * returned. getAqiHistoricChartPointByType turns one pollutant's history into at most 15
 * time-value chart points, padding short series with remainder or derived points, and caches each
 * list by type. setAqiBzDetail merges Bz pollutants into the current detail, so setAqiDetail must
 * come first.
 */
package com.weather.airquality.models.aqi;

import androidx.core.util.Pair;

import android.content.Context;
import android.text.TextUtils;

import com.weather.airquality.AirQualityModules;
import com.weather.airquality.detail.healthtips.HealthRecommendationsHelper;
import com.weather.airquality.helper.SettingConstants;
import com.weather.airquality.models.PollutantType;
import com.weather.airquality.models.aqi.detail.AQIDetail;
import com.weather.airquality.models.aqi.detail.standards.BzAQIDetail;
import com.weather.airquality.models.aqi.detail.standards.HealthRecommendations;
import com.weather.airquality.models.aqi.forecast.AQIForeCast;
import com.weather.airquality.models.aqi.historic.AQIHistoric;
import com.weather.airquality.models.aqi.historic.AqiModel;
import com.weather.airquality.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

public class AqiAllData {
    boolean fromCache = false;
    private String id = "";
    private AQIDetail aqiDetail;
    private AQIForeCast aqiForeCast;
    private AQIHistoric aqiHistoric;
    private BzAQIDetail bzAQIDetail;
    /**
     * Three hours in milliseconds, 60*60*3*1000 = 10,800,000, used as the required gap between
     * chart points.
     */
    private final int HOUR_DISTANCE = 60 * 60 * 3 * 1000;
    /**
     * Chart point lists keyed by pollutant type, filled by getAqiHistoricChartPointByType and
     * exposed by getHistoryListMap.
     */
    private final HashMap<String, ArrayList<Pair<Long, Float>>> mHistoryListMap = new HashMap<>();


    public AqiAllData(String id) {
        this.id = id;
    }

    /**
     * Public entry used by HistoryPointComparator. Both pairs must hold a Long time in first, or
     * the cast throws ClassCastException.
     */
    public static int compareChartPointsByTime(Pair pair1, Pair pair2) {
        return compareByTime(pair1, pair2);
    }

    /**
     * Requires a "current" object; without it requireNonNull throws, the catch prints the trace,
     * and the result holds only the id. Because the setters run only after all three parts are
     * built, any failure leaves every part unset.
     */
    public static AqiAllData createFromV2(JSONObject result, String id) {

        AqiAllData allData = new AqiAllData(id);
        try {
            JSONObject current = result.optJSONObject("current");
            Objects.requireNonNull(current);
            AQIDetail aqiDetail = AQIDetail
                    .createFromV2(current, id);
            aqiDetail.createCity(result);
            aqiDetail.createLocation(result);
            // Stamps the detail with the time of parsing, not a time taken from the response.
            aqiDetail.updatedTime = System.currentTimeMillis();

            AQIForeCast aqiForeCast = AQIForeCast.createFromV2(result.optJSONArray(
                    "forecasts"), result.optJSONArray("forecasts_daily"), id);

            AQIHistoric aqiHistoric = AQIHistoric.createFromV2(result.optJSONObject(
                    "history"), id);

            allData.setAqiDetail(aqiDetail);
            allData.setAqiForeCast(aqiForeCast);
            allData.setAqiHistoric(aqiHistoric);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return allData;
    }

    /**
     * Gives a padding value two below the input, floored at zero, so 5 gives 3 and 1.5 gives 0.
     */
    private float getFakeValue(Float value) {
        float f = value - 2;
        if (f >= 0) return f;
        else return 0;
    }

    private static int compareByTime(Pair o1, Pair o2) {
        return Long.compare((Long) o1.first, (Long) o2.first);
    }

    public void bindForeCast(JSONObject json) {
        aqiForeCast = AQIForeCast.buildFromJson(json);
    }

    /**
     * Replaces the history, but lists already cached in mHistoryListMap stay as they were.
     */
    public void bindHistory(JSONObject jsonObject) {
        aqiHistoric = AQIHistoric.buildFromJson(jsonObject);
    }

    public AQIDetail getAqiDetail() {
        return aqiDetail;
    }

    public AQIForeCast getAqiForeCast() {
        return aqiForeCast;
    }

    public AQIHistoric getAqiHistoric() {
        return aqiHistoric;
    }

    public ArrayList<Pair<Long, Float>> getAqiHistoricChartPointByType(String type) {
        // check cache
        ArrayList<Pair<Long, Float>> result = mHistoryListMap.get(type);
        if (result != null) {
            return result;
        }
        result = new ArrayList<>();
        AqiModel selectedTypeHistories = null;
        // Takes the first history entry whose pollutant id equals type; later entries with the
        // same id are ignored.
        for (AqiModel historic : aqiHistoric.getHitoric()) {
            if (historic.getPolID().equals(type)) {
                selectedTypeHistories = historic;
                break;
            }
        }

        // An unknown type returns an empty list that is not cached, so the search runs again on
        // each call.
        if (selectedTypeHistories == null) {
            return result;
        }

        // For the AQI type, the US series is used when the index setting is us and the CN series
        // for any other setting. Other pollutants use their getConCs series.
        ArrayList<Pair> dataList = new ArrayList<>();
        // select aqi index
        if (TextUtils.equals(selectedTypeHistories.getPolID(), PollutantType.aqi)) {
            // us or cn
            if (AirQualityModules.getInstance().getAqiIndex() == SettingConstants.AQIIndex.us) {
                dataList.addAll(selectedTypeHistories.getAqiUs());
            } else {
                dataList.addAll(selectedTypeHistories.getAqiCn());
            }
        } else {
            dataList.addAll(selectedTypeHistories.getConCs());
        }

        // filter data
        ArrayList<Pair<Long, Float>> remainders = new ArrayList<>(); // remainders is a list which contain not-filter point

        long lastHourTime = 0; // time of the last accepted point
        // Walks from the last element back to the first and stops at 15 accepted points. A point
        // is accepted if it is the first, or if its time is exactly HOUR_DISTANCE after the last
        // accepted time; every other point goes to remainders.
        for (int i = dataList.size() - 1; i >= 0 && result.size() < 15; i--) {
            Pair dataPoint = dataList.get(i);
            // Pairs missing a time or value are skipped entirely and are not kept as remainders.
            if (dataPoint.first == null || dataPoint.second == null) continue;
            // An unparsable date leaves the time at 0. If such a point is accepted, lastHourTime
            // stays 0 and the next point is also accepted as a first point.
            Date date = TimeUtils.getLocalDate((String) dataPoint.first);
            long timePoint = 0;
            if (date != null) {
                timePoint = date.getTime();// ms
            }

            // check value point
            Float pointValue = Float.parseFloat(dataPoint.second.toString());
            // Negative values become 0 and values of 1 or more are rounded, so 12.6 becomes 13,
            // while 0.4 stays 0.4.
            if (pointValue < 0) {
                pointValue = 0F;
            } else if (pointValue >= 1) {
                pointValue = (float) Math.round(pointValue);
            }

            // check if the first point
            if (lastHourTime == 0 || timePoint - lastHourTime == HOUR_DISTANCE) {
                // add to the filter list
                result.add(new Pair<>(timePoint, pointValue));
                lastHourTime = timePoint;

            } else {
                // store points that break the 3-hour spacing
                remainders.add(new Pair<>(timePoint, pointValue));
            }
        }

        boolean hasToUseRemainders = false;
        // With one accepted point and at most one remainder, remainders are ignored. Every padded
        // point is then derived from the first point's value: with 2 raw entries and value 50 at
        // time T, nine points valued 48 are added at T-3h through T-27h.
        if (result.size() == 1 && remainders.size() <= 1) {
            hasToUseRemainders = true;
        }

        if (result.isEmpty()) {
            // no valid points
            return new ArrayList<>();
        }

        Pair<Long, Float> startPoint = result.get(0); // current

        long startTime = startPoint.first;
        Float startValue = startPoint.second;
        // build remainders points
        if (result.size() < 10) {
            // Pads to 15 points when the raw series has more than 10 entries, otherwise to 10. For
            // example, 12 raw entries with 4 accepted asks for 11 more.
            int needAddedItemsLength = (dataList.size() > 10 ? 15 : 10) - result.size();
            for (int i = 0; i < needAddedItemsLength; i++) {
                if (hasToUseRemainders) {
                    // build fake point
                    startTime -= HOUR_DISTANCE;
                    result.add(new Pair<>(startTime, getFakeValue(startValue)));
                    continue;
                }
                if (result.size() >= 15) {
                    // we dont need more item ---> break;
                    break;
                }
                // Remainders are used in collection order, keeping only their values, and each is
                // placed three hours before the previous padded time. Once remainders run out,
                // each further point gets the last used value minus 2, floored at 0. startValue is
                // not lowered again, so those points share one value.
                Pair<Long, Float> remainder = null;
                if (i < remainders.size()) {
                    // find in remainder
                    remainder = remainders.get(i);
                    startValue = remainder.second;
                }

                startTime -= HOUR_DISTANCE;

                if (i < remainders.size()) {
                    // found point in remainders
                    result.add(new Pair<>(startTime, startValue));
                    continue;
                }

                // not found point in remainder ---> build fake point
                result.add(new Pair<>(startTime, getFakeValue(startValue)));
            }
        }

        // re-sort
        Collections.sort(result, new HistoryPointComparator());

        // cache
        mHistoryListMap.put(type, result);
        // The list has been sorted by ascending time and is the same instance held in the cache,
        // so changes made by the caller affect later calls.
        return result;
    }

    public BzAQIDetail getBzAQIDetail() {
        return bzAQIDetail;
    }

    /**
     * Picks recommendations from the current detail's integer AQI value, so aqiDetail must be set.
     */
    public HealthRecommendations getHealthRecommendations(Context context) {
        return HealthRecommendationsHelper
                .getHealthRecommendations(context, aqiDetail.getReallyAqiIntValue());
    }

    /**
     * Returns the live cache map itself, not a copy.
     */
    public HashMap<String, ArrayList<Pair<Long, Float>>> getHistoryListMap() {
        return mHistoryListMap;
    }

    public String getId() {
        return id;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    /**
     * Stores the Bz detail and, when it has data, merges its pollutants into aqiDetail, which must
     * already be set.
     */
    public void setAqiBzDetail(BzAQIDetail aqiBzDetail) {
        this.bzAQIDetail = aqiBzDetail;

        if (aqiBzDetail != null && aqiBzDetail.getData() != null) {
            this.aqiDetail.mergeWithBzPollutants(aqiBzDetail.getData().getPollutants());
        }
    }

    /**
     * Static variant that only merges into the given detail and stores nothing.
     */
    public static void setAqiBzDetail(AQIDetail detail, BzAQIDetail aqiBzDetail) {
        if (aqiBzDetail != null && aqiBzDetail.getData() != null) {
            detail.mergeWithBzPollutants(aqiBzDetail.getData().getPollutants());
        }
    }

    public void setAqiDetail(AQIDetail aqiDetail) {
        this.aqiDetail = aqiDetail;
    }

    public void setAqiForeCast(AQIForeCast aqiForeCast) {
        this.aqiForeCast = aqiForeCast;
    }

    public void setAqiHistoric(AQIHistoric aqiHistoric) {
        this.aqiHistoric = aqiHistoric;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns this so the flag can be set in a chained call.
     */
    public AqiAllData setIsFromCache(boolean isFromCache) {
        this.fromCache = isFromCache;
        return this;
    }

}
