/*
 * Gson binding that groups the per-pollutant entries under their JSON keys co, no2, o3, pm10, pm25
 * and so2.
 */
package com.weather.airquality.models.aqi.detail.standards;

import com.google.gson.annotations.SerializedName;

public class Pollutants {

    /**
     * A pollutant missing from the JSON leaves its field null.
     */
    @SerializedName("co")
    private Co co;

    @SerializedName("no2")
    private No2 no2;

    /**
     * Key o3 binds to the O3_2 type, while the field and getter keep the o3 name.
     */
    @SerializedName("o3")
    private O3_2 o3;

    @SerializedName("pm10")
    private Pm10 pm10;

    @SerializedName("pm25")
    private Pm25 pm25;

    @SerializedName("so2")
    private So2 so2;

    public Co getCo() {
        return co;
    }

    public No2 getNo2() {
        return no2;
    }

    public O3_2 getO3() {
        return o3;
    }

    public Pm10 getPm10() {
        return pm10;
    }

    public Pm25 getPm25() {
        return pm25;
    }

    public So2 getSo2() {
        return so2;
    }
}
