/*
 * Gson fills this from the answer's "data" object; getData().getPollutants() reaches the
 * pollutants section, and either step gives null when the answer lacks that key.
 */
package com.weather.airquality.models.aqi.detail.standards;

import com.google.gson.annotations.SerializedName;

/**
 * The detailed air quality answer, whose data carries the concentration of each pollutant.
 */
public class BzAQIDetail {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("pollutants")
        private Pollutants pollutants;

        public Pollutants getPollutants() {
            return pollutants;
        }
    }
}
