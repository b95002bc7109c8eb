/*
 * Gson fills units and value from the answer; either stays null when its key is missing, so
 * getValue() can return null rather than 0.
 */
package com.weather.airquality.models.aqi.detail.standards;

import com.google.gson.annotations.SerializedName;

/**
 * A pollutant's measured concentration, e.g. 12.5 in "ug/m3".
 */
public class Concentration {
    @SerializedName("units")
    private String units;

    @SerializedName("value")
    private Double value;

    public String getUnits() {
        return units;
    }

    public Double getValue() {
        return value;
    }
}
