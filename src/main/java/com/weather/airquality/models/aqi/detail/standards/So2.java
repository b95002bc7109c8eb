/*
 * Gson binding for one pollutant entry, reading AQI information, concentration, names, and sources
 * and effects.
 */
package com.weather.airquality.models.aqi.detail.standards;

import com.google.gson.annotations.SerializedName;

public class So2 {
    /**
     * Nested fields stay null when the JSON omits them, so every getter here may return null.
     */
    @SerializedName("aqi_information")
    private AqiInformation aqiInformation;

    @SerializedName("concentration")
    private Concentration concentration;

    @SerializedName("display_name")
    private String displayName;

    @SerializedName("full_name")
    private String fullName;

    @SerializedName("sources_and_effects")
    private SourcesAndEffects sourcesAndEffects;

    public AqiInformation getAqiInformation() {
        return aqiInformation;
    }

    public Concentration getConcentration() {
        return concentration;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFullName() {
        return fullName;
    }

    public SourcesAndEffects getSourcesAndEffects() {
        return sourcesAndEffects;
    }
}
