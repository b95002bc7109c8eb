/*
 * Gson binding for one AQI scale's result, with the same keys and types as the other int-scored
 * scale classes. Nothing assigns the fields except Gson reflection, and callers can only read
 * them.
 */
package com.weather.airquality.models.aqi.detail.standards;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UsaEpaNowcast {

    /**
     * Stays 0 when the key is absent, so 0 alone does not show that a score was sent.
     */
    @SerializedName("aqi")
    private int aqi;

    @SerializedName("aqi_display")
    private String aqiDisplay;

    @SerializedName("ascending")
    private boolean ascending;

    @SerializedName("best")
    private int best;

    @SerializedName("categories")
    private List<CategoriesItem> categories;

    @SerializedName("category")
    private String category;

    @SerializedName("color")
    private String color;

    @SerializedName("display_name")
    private String displayName;

    @SerializedName("dominant_pollutant")
    private String dominantPollutant;

    /**
     * Declared as Object, so Gson stores a map, list, primitive wrapper or null, depending on the
     * payload.
     */
    @SerializedName("max_prefix")
    private Object maxPrefix;

    @SerializedName("numerical")
    private boolean numerical;

    @SerializedName("pollutants")
    private List<String> pollutants;

    @SerializedName("worst")
    private int worst;

    public int getAqi() {
        return aqi;
    }

    public String getAqiDisplay() {
        return aqiDisplay;
    }

    public boolean isAscending() {
        return ascending;
    }

    public int getBest() {
        return best;
    }

    public List<CategoriesItem> getCategories() {
        return categories;
    }

    public String getCategory() {
        return category;
    }

    public String getColor() {
        return color;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDominantPollutant() {
        return dominantPollutant;
    }

    public Object getMaxPrefix() {
        return maxPrefix;
    }

    public boolean isNumerical() {
        return numerical;
    }

    /**
     * Null when absent; otherwise a list of the pollutant names as given in the JSON.
     */
    public List<String> getPollutants() {
        return pollutants;
    }

    public int getWorst() {
        return worst;
    }
}
