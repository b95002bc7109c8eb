package com.weather.airquality.models.aqi.detail.standards;

import P4.b_2;

import java.util.List;

/**
 * Read-only model with no setters or constructor. Primitive fields default to 0 or false, and
 * object fields default to null.
 */
public class DeuUba {

    /**
     * Unlike the int aqi in several sibling classes, aqi and aqiDisplay are plain Object here, so
     * callers must check the runtime type first.
     */
    @b_2("aqi")
    private Object aqi;

    @b_2("aqi_display")
    private Object aqiDisplay;

    @b_2("ascending")
    private boolean ascending;

    @b_2("best")
    private int best;

    @b_2("categories")
    private List<CategoriesItem> categories;

    @b_2("category")
    private String category;

    @b_2("color")
    private String color;

    @b_2("display_name")
    private String displayName;

    @b_2("dominant_pollutant")
    private String dominantPollutant;

    @b_2("max_prefix")
    private Object maxPrefix;

    @b_2("numerical")
    private boolean numerical;

    @b_2("pollutants")
    private List<String> pollutants;

    @b_2("worst")
    private int worst;

    public Object getAqi() {
        return aqi;
    }

    public Object getAqiDisplay() {
        return aqiDisplay;
    }

    public boolean isAscending() {
        return ascending;
    }

    public int getBest() {
        return best;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this object.
     */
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

    public List<String> getPollutants() {
        return pollutants;
    }

    public int getWorst() {
        return worst;
    }
}
